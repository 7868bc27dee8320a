/*
 * Shows a list of comment messages in a RecyclerView, and each row can offer a like button, a
 * voice attachment or a video attachment. onBindViewHolder fills a row from the Obj_Message at its
 * position and wires three clicks back into the adapter's private handlers. A like click goes to
 * the listener set by setListener if the user is logged in, and otherwise opens a login prompt. A
 * voice click opens the voice player screen unless PlayerServicePro is running, in which case a
 * dialog offers to stop that service first. Both dialogs are held in the one Dialog_CustomeInst
 * field.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerServicePro;

public class Adapter_Comment extends RecyclerView.Adapter<Adapter_Comment.ItemViewHolder> {
    /**
     * Holds the caller's list itself, as set by setData, so clear() also empties the caller's
     * list. It must be set before the RecyclerView asks for getItemCount, or that call throws
     * NullPointerException.
     */
    private List<Obj_Message> list_info;
    private Context continst;
    private OnclickListener listener;
    private Dialog_Custom Dialog_CustomeInst;
    private ClsSharedPreference sharedPreference;

    /**
     * Builds the preferences helper once, because every bind and click reads the file URL prefix
     * from it.
     */
    public Adapter_Comment(Context continst) {
        this.continst = continst;
        sharedPreference = new ClsSharedPreference(continst);
    }


    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh after calling it.
     */
    public void setData(List<Obj_Message> items) {
        this.list_info = items;
    }

    public List<Obj_Message> getData() {
        return list_info;
    }

    public void clear() {
        list_info.clear();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because the RecyclerView adds the row
        // itself and the parent only supplies layout params.
        View view = LayoutInflater.from(continst).inflate(R.layout.item_comment_train, parent, false);
        // The holder is given whatever listener is set at this moment, so a listener set later is
        // not seen by holders already created.
        return new ItemViewHolder(view, listener);
    }

    /**
     * Receives the whole list, the like TextView and the loader, so the implementer can update the
     * vote data and the row's views itself.
     */
    public interface OnclickListener {
        void OnclickLike(int position, List<Obj_Message> msg, TextView txt_like, AVLoadingIndicatorView iv);
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        ViewGroup.LayoutParams imageParams = holder.userImage.getLayoutParams();
        // Keeps the avatar square at one eighth of Global.getSizeScreen; for example, 1080 gives
        // 135 for both width and height.
        imageParams.height = Global.getSizeScreen(continst) / 8;
        imageParams.width = Global.getSizeScreen(continst) / 8;
        holder.userImage.setLayoutParams(imageParams);

        // Hides the connector view below the last row and the one above the first row, so the line
        // between rows stops at both ends of the list.
        holder.lastPosView.setVisibility(position == list_info.size() - 1 ? View.GONE : View.VISIBLE);
        holder.firstPosView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // A vote_status of 1 draws the filled red heart; any other value draws the gray outline.
        if (list_info.get(position).getVote_status() == 1) {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_heart_like_red_18dp, 0);
            holder.likeText.setTextColor(continst.getResources().getColor(R.color.red_fd5759));
        } else {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_heart_dislike_outline_18dp, 0);
            holder.likeText.setTextColor(continst.getResources().getColor(R.color.gray_afafaf));
        }
        // The count is turned into text by string concatenation, so setText receives a String.
        holder.likeText.setText(list_info.get(position).getLikes_count() + "");

        // The avatar URL is the stored file URL prefix plus the user's avatar path, cached on
        // disk, shown as a placeholder while loading, and cropped to a circle.
        Glide.with(continst).load(sharedPreference.get_file_url() + list_info.get(position).getUser().getAvatar()).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.ic_user_placeholder).dontAnimate().circleCrop().into(holder.userImage);

        holder.contentText.setText(list_info.get(position).getDescription());

        holder.userNameText.setText(list_info.get(position).getUser().getName() + " " + list_info.get(position).getUser().getFamily());
        holder.dateText.setText(list_info.get(position).getCreated_at());

        // Each lambda captures the position from bind time and uses it to index list_info when
        // clicked, so the rows must be rebound after the list changes.
        holder.likeText.setOnClickListener(v -> onLikeClick(position, holder, v));

        //فایل پیوست
        if (list_info.get(position).getFile().getType() == 2) {

            holder.videoLayout.setVisibility(View.GONE);

            // A voice file with an empty path has nothing to play, so its whole player layout is
            // hidden.
            if (!list_info.get(position).getFile().getPath().equals("")) {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                // videoImage is set VISIBLE in both the voice and video branches, and each sets
                // its own icon, so a recycled holder shows the right one.
                holder.videoImage.setVisibility(View.VISIBLE);
                holder.videoImage.setImageResource(R.drawable.ic_mic_red_24dp);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.fileTitleText.setText("فایل صوتی");
                holder.fileTimeText.setText("مدت:" + list_info.get(position).getFile().getTime());
            } else {
                holder.voiceLayout.setVisibility(View.GONE);
            }
        } else if (list_info.get(position).getFile().getType() == 1) {

            holder.voiceLayout.setVisibility(View.GONE);

            // Type 1 is shown as video, and as with voice an empty path hides its layout.
            if (!list_info.get(position).getFile().getPath().equals("")) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.videoImage.setVisibility(View.VISIBLE);
                holder.videoImage.setImageResource(R.drawable.ic_play_notif);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.fileTitleText.setText("فایل ویدئویی");
                holder.fileTimeText.setText("مدت:" + list_info.get(position).getFile().getTime());
            } else {
                holder.videoLayout.setVisibility(View.GONE);
            }
        } else {
            // Only this branch hides unknownFileView.
            holder.videoLayout.setVisibility(View.GONE);
            holder.voiceLayout.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.GONE);
            holder.videoImage.setVisibility(View.GONE);
            holder.unknownFileView.setVisibility(View.GONE);


        }

        // Both play buttons are wired on every row whatever the file type, and a row's hidden
        // layout keeps its button out of reach.
        holder.playVideoText.setOnClickListener(v -> openVideoPlayer(position, v));

        holder.playVoiceText.setOnClickListener(v -> onVoiceClick(position, v));

    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setData was never called.
        return list_info.size();
    }


    /**
     * Caches the row's views once per holder so that binding only sets their values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public View lastPosView;
        public View firstPosView;
        public TextView likeText;
        public ImageView userImage;
        public TextView contentText;
        public TextView fileTitleText;
        public TextView fileTimeText;
        public ImageView videoImage;
        public LinearLayout timeLayout;
        public ConstraintLayout videoLayout;
        public TextView dateText;
        public TextView playVoiceText;
        public View unknownFileView;
        public TextView playVideoText;
        public ConstraintLayout voiceLayout;
        public TextView userNameText;
        public AVLoadingIndicatorView likeLoader;

        /**
         * The listener the adapter held when this holder was created.
         */
        public final OnclickListener clickListener;


        public ItemViewHolder(@NonNull View v, OnclickListener click) {
            super(v);
            _bindViews(v);
            clickListener = click;


        }

        /**
         * Looks up every view by id in item_comment_train.
         */
        private void _bindViews(View view) {
            userImage = view.findViewById(R.id.iv_user);
            contentText = view.findViewById(R.id.tv_content);
            fileTitleText = view.findViewById(R.id.tv_title_file);
            fileTimeText = view.findViewById(R.id.tv_time_file);
            timeLayout = view.findViewById(R.id.ll_time);
            videoImage = view.findViewById(R.id.iv_video);
            unknownFileView = view.findViewById(R.id.v_view);
            playVideoText = view.findViewById(R.id.tv_play_video);
            lastPosView=view.findViewById(R.id.view_last_pos);
            playVoiceText = view.findViewById(R.id.tv_Play_voice);
            userNameText = view.findViewById(R.id.tv_name_user);
            dateText = view.findViewById(R.id.tv_date_comment_item);
            likeText = view.findViewById(R.id.tv_like);
            likeLoader = view.findViewById(R.id.AVLLoading);
            voiceLayout = view.findViewById(R.id.cl_Play_voice);
            videoLayout = view.findViewById(R.id.cl_Play_video);
            firstPosView=view.findViewById(R.id.view_first_pos);
        }
    }

    /**
     * Compares class names against every running service the ActivityManager reports, with the
     * list size capped at Integer.MAX_VALUE, and returns false when none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) continst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Shows the login prompt: OK dismisses it and opens Act_Login, and Cancel only dismisses it.
     * The lambdas read the field when clicked, after it has been assigned.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(continst, v -> {
            Dialog_CustomeInst.dismiss();
            Intent intent = new Intent(continst, Act_Login.class);
            continst.startActivity(intent);
        }, v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }


    /**
     * Passes the full URL, prefix plus file path, under file_name, with type set to online.
     */
    private void openVideoPlayer(int position, View v) {
        Intent intent = new Intent(continst, Act_VideoPlayer.class);
        intent.putExtra("file_name", sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
        intent.putExtra("type", "online");
        continst.startActivity(intent);

    }

    /**
     * Dialog_Play_Voice reads no extras here; the voice URL reaches it through the stored
     * preference, which has to be written before the screen starts.
     */
    private void onVoiceClick(int position, View v) {
        if (!isMyServiceRunning(PlayerServicePro.class)) {

            Intent intent = new Intent(continst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());

            continst.startActivity(intent);

        } else {
            showdialog(position);

        }


    }

    /**
     * A logged-in like calls the adapter's current listener field, so setListener must have been
     * called first.
     */
    private void onLikeClick(int position, ItemViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {

            listener.OnclickLike(position, list_info, holder.likeText, holder.likeLoader);

        } else {
            showdialog();

        }

    }

    /**
     * Dismisses whichever dialog the field holds at that moment.
     */
    private void dismissDialog(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Checks the service again after dismissing, so if it stopped in the meantime nothing is
     * played.
     */
    private void stopServiceAndPlayVoice(int position, View v) {


        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerServicePro.class)) {

            Intent my_intent = new Intent(continst, PlayerServicePro.class);
            // Sends the stop action string to the service through startService, then opens the
            // voice screen right away without waiting for the service to stop.
            my_intent.setAction("garvidor.company.training.component.action.stopservicep");
            continst.startService(my_intent);

            Intent intent = new Intent(continst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            continst.startActivity(intent);

        }


    }

    /**
     * Replaces the dialog held in the field with one whose OK stops the player service and plays
     * this position's voice file, and whose Cancel just dismisses it.
     */
    private void showdialog(int position) {
        Dialog_CustomeInst = new Dialog_Custom(continst, v -> stopServiceAndPlayVoice(position, v), v -> dismissDialog(v));
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }

}
