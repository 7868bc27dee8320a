/*
 * Binds a course's file list, supplied by setData with the train and course models, and sets each
 * row's price, download-state, bookmark and free-file parts from the item's fields. Row and price
 * taps call select, which drives Act_Course_Single's change_view and panel visibility; a price tap
 * also calls the Payment listener. Free-file buttons decrypt a link through the same activity and
 * pass it to the free-file listener. setStatus adds a download row to the local database. Paths
 * that need the activity return early when the context is another FragmentActivity.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Files of one type of a course. A row shows the file with its price, download state and
 * bookmark; a tap selects the file in the course screen's media panel, whose buttons download,
 * play or buy it. Free files not yet taken get their own download and watch-online buttons,
 * which go to the free-file listener. The row of the file the audio player plays is highlighted.
 */
public class Adapter_List_File_New extends RecyclerView.Adapter<Adapter_List_File_New.ViewHolderPayedOrFree> {

    /** What a free file is taken for; its name is sent to the server. */
    public enum TYPE_FREE_FILE {
        DOWNLOAD,
        ONLINE
    }

    public interface OnclickListener {
        /**
         * Receives the position, the whole list and that row's bookmark icon and spinner views.
         */
        void set_clicked_fav(int position, List<Obj_Data> list, ImageView favImage, AVLoadingIndicatorView favLoading);

        void Payment(boolean active_price);
    }

    public interface OnFreeFileClickListener {
        /**
         * Receives the decrypted link, the row's position and holder, the chosen type and the play
         * type, which this adapter always sets to PLAY_TYPE_ONLINE.
         */
        void onFreeFileClick(String fileUuid, String url, int position, ViewHolderPayedOrFree holder, TYPE_FREE_FILE type, String playType);
    }

    private static final String PLAY_TYPE_ONLINE = "online";

    private final FragmentActivity context;
    private final boolean active_price;
    private final boolean active_favFile;
    private final OnFreeFileClickListener freeFileListener;
    private final ClsSharedPreference sharedPreference;
    private final Number_Formater_Aln numberFormater = new Number_Formater_Aln();
    private final DbAdapter dbAdapter;
    private OnclickListener listener;
    private List<Obj_Data> list;
    private Obj_Model train, course;
    /**
     * Uuid of the file the player plays; each row's uuid is compared with it on bind to pick the
     * highlight colour.
     */
    private String id_current_play_file = "";

    public Adapter_List_File_New(FragmentActivity context, boolean active_price, boolean active_favFile, OnFreeFileClickListener freeFileListener) {
        this.context = context;
        this.active_price = active_price;
        this.active_favFile = active_favFile;
        this.freeFileListener = freeFileListener;
        sharedPreference = new ClsSharedPreference(context);
        dbAdapter = new DbAdapter(context);
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    /**
     * setStatus reads both train and course, so it needs this call first; select returns early
     * while course is null.
     */
    public void setData(List<Obj_Data> list, String productUuid, Obj_Model train, Obj_Model course) {
        this.list = list;
        this.train = train;
        this.course = course;
    }

    public void setId_current_play_file(String id) {
        // TextUtils.equals handles nulls, and repeated calls with the same id skip the full
        // rebind.
        if (!TextUtils.equals(id, id_current_play_file)) {
            id_current_play_file = id;
            notifyDataSetChanged();
        }
    }

    /**
     * Queues the file of this row for download under its decrypted link, unless a download row
     * for that link exists already.
     */
    public void setStatus(int position, String url) {
        Obj_Data item = list.get(position);
        dbAdapter.open();
        // A result of 0 means no stored row has this link, so a second call for the same link adds
        // nothing.
        if (dbAdapter.getIdFileMediaByLink(url) == 0) {
            Obj_File file = new Obj_File();
            file.setName(item.getTitle());
            file.setStatus(0);
            file.setToken(url);
            file.setName_course(course.get_title());
            file.setName_train(train.get_title());
            file.setId_course(course.get_uuid());
            file.setSize(item.getFile().getSize());
            file.setTime(item.getFile().getTime());
            file.setType(item.getFile().getType());
            file.setId(item.getUuid());
            file.setSort(item.getSort());
            file.setId_train(train.get_uuid());
            file.setImg_train(train.get_image_path());
            file.setCourse_img(course.get_image_path());
            file.setImg(item.getImagePath());
            file.setUser_id(sharedPreference.get_uuid());
            // The price text is parsed as an int, so "0" is stored as 0 and "-1" as -1; a
            // non-numeric price throws NumberFormatException here.
            file.setIs_free(Integer.parseInt(item.getPrice()));
            dbAdapter.INSERT_Files(file);
            // Status 0 makes the rebind below show the queued label. When the link was already
            // stored, the item's status is left unchanged but the row is still refreshed.
            item.setStatus(0);
        }
        dbAdapter.close();
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolderPayedOrFree onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderPayedOrFree(LayoutInflater.from(context).inflate(R.layout.item_list_file_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderPayedOrFree holder, int position) {
        Obj_Data item = list.get(position);
        // A null price becomes empty text so the equals checks below cannot fail on null.
        String price = item.getPrice() == null ? "" : item.getPrice();
        holder.itemView.setBackgroundColor(context.getResources().getColor(
                item.getUuid() != null && item.getUuid().equals(id_current_play_file) ? R.color.gray_eeeeee : R.color.white));
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getFile() == null ? "" : item.getFile().getTime());
        // The image path is relative and is joined to the file base URL from preferences.
        Glide.with(context).load(sharedPreference.get_file_url() + item.getImagePath())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);

        // Cleared first because a recycled holder may carry the click of a priced row bound
        // earlier.
        holder.price.setOnClickListener(null);
        // Prices -1, -2 and -3 hide the label, and so does any price when pricing is off. "0"
        // shows the free label. Any other value passes through GetMoneyFormat and replaceEngToArb
        // and becomes clickable.
        if (!active_price || price.equals("-1") || price.equals("-2") || price.equals("-3")) {
            holder.price.setVisibility(View.GONE);
        } else if (price.equals("0")) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("رایگان");
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(numberFormater.replaceEngToArb(numberFormater.GetMoneyFormat(price)) + " تومان");
            holder.price.setOnClickListener(v -> {
                // The position is read at tap time, since the bound position can be stale after
                // items move.
                select(holder.getAdapterPosition());
                if (listener != null) {
                    listener.Payment(active_price);
                }
            });
        }

        // Status 2 shows the downloaded label, any other non-negative status (e.g. 0 after
        // setStatus) shows the queued label, and a negative one hides it.
        if (item.getStatus() == 2) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("دانلود شده");
        } else if (item.getStatus() >= 0) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("در صف دانلود");
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // Bookmarks show only when file bookmarks are enabled and the user is logged in.
        if (active_favFile && sharedPreference.isLoggedIn()) {
            holder.favImage.setVisibility(View.VISIBLE);
            holder.favImage.setImageResource(item.getBookmark() == 1
                    ? R.drawable.ic_baseline_bookmark_red_24 : R.drawable.ic_baseline_bookmark_24);
            holder.favImage.setOnClickListener(v -> {
                if (listener != null) {
                    listener.set_clicked_fav(holder.getAdapterPosition(), list, holder.favImage, holder.favLoading);
                }
            });
        } else {
            holder.favImage.setVisibility(View.GONE);
        }
        // Always hidden on bind, so a spinner shown for a favourite request disappears when the
        // row is rebound.
        holder.favLoading.setVisibility(View.GONE);

        // Free buttons appear only for price "0" with a file. Watch-online also needs the
        // activity's static isExistOnline and file type 1 or 2, so a type 3 file gets only the
        // download button.
        if (price.equals("0") && item.getFile() != null) {
            int type = item.getFile().getType();
            holder.freeLayout.setVisibility(View.VISIBLE);
            // The item's loading flags swap a button for its spinner, e.g. isLoadingDownload true
            // hides the download button and shows its spinner.
            showFreeButton(holder.freeDownload, holder.freeDownloadLoading, true, item.isLoadingDownload());
            showFreeButton(holder.freeOnline, holder.freeOnlineLoading,
                    Act_Course_Single.isExistOnline && (type == 1 || type == 2), item.isLoadingOnline());
            holder.freeDownload.setOnClickListener(v -> takeFreeFile(holder, TYPE_FREE_FILE.DOWNLOAD));
            holder.freeOnline.setOnClickListener(v -> takeFreeFile(holder, TYPE_FREE_FILE.ONLINE));
        } else {
            holder.freeLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    private static void showFreeButton(TextView button, AVLoadingIndicatorView loading, boolean shown, boolean waiting) {
        // When not shown, both the button and the spinner are gone, whatever the waiting flag
        // says.
        button.setVisibility(shown && !waiting ? View.VISIBLE : View.GONE);
        loading.setVisibility(shown && waiting ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the free file to the listener with its decrypted link: the stored file's link for a
     * download, the streamed one for watching online.
     */
    private void takeFreeFile(ViewHolderPayedOrFree holder, TYPE_FREE_FILE type) {
        int position = holder.getAdapterPosition();
        // NO_POSITION occurs while the row is being removed or laid out; such taps, and taps in
        // another activity, do nothing.
        if (position == RecyclerView.NO_POSITION || !(context instanceof Act_Course_Single)) {
            return;
        }
        Obj_Data item = list.get(position);
        String url;
        try {
            // Download uses the stored file path and online uses online_path; if decryption
            // throws, the stack trace is printed and the listener is not called.
            url = ((Act_Course_Single) context).decrypte_link(type == TYPE_FREE_FILE.DOWNLOAD
                    ? item.getFile().getPath() : item.getFile().getOnline_path());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        freeFileListener.onFreeFileClick(item.getUuid(), url, position, holder, type, PLAY_TYPE_ONLINE);
    }

    /**
     * Shows the file of this row in the course screen's media panel of its type: video (and
     * image), voice, or pdf (and other files), downloaded or not.
     */
    private void select(int position) {
        // train must be set as well, since it is read below without its own check.
        if (position == RecyclerView.NO_POSITION || !(context instanceof Act_Course_Single) || course == null) {
            return;
        }
        Act_Course_Single screen = (Act_Course_Single) context;
        Obj_Data item = list.get(position);
        // The item must have a file here; its type picks the panel.
        int type = item.getFile().getType();
        screen.change_view(false, position, type, course.get_image_path(), train.get_image_path(),
                course.get_uuid(), train.get_uuid(), course.get_title(), train.get_title(), "",
                item.getUuid(), item.getTitle(), item.getImagePath(),
                item.getPrice(), active_price, course.getPrice(), "");
        // Type 2 maps to the voice panel, types 3 and 4 to the pdf panel, and every other type to
        // the video panel; e.g. type 4 gives panel 3, so only pdfLayout stays visible.
        int panel = type == 2 ? 2 : (type == 3 || type == 4) ? 3 : 1;
        screen.videoLayout.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
        screen.voiceLayout.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
        screen.pdfLayout.setVisibility(panel == 3 ? View.VISIBLE : View.GONE);
        // Status 2 is the downloaded state, matching the row's downloaded label.
        screen.show_downloaded_ornot(item.getStatus() == 2, panel);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolderPayedOrFree extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView time;
        public TextView price;
        public TextView status;
        public ImageView favImage;
        public AVLoadingIndicatorView favLoading;
        public View freeLayout;
        public TextView freeDownload;
        public AVLoadingIndicatorView freeDownloadLoading;
        public TextView freeOnline;
        public AVLoadingIndicatorView freeOnlineLoading;

        public ViewHolderPayedOrFree(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_file_image);
            title = itemView.findViewById(R.id.tv_file_title);
            time = itemView.findViewById(R.id.tv_file_time);
            price = itemView.findViewById(R.id.tv_file_price);
            status = itemView.findViewById(R.id.tv_file_status);
            favImage = itemView.findViewById(R.id.iv_fav);
            favLoading = itemView.findViewById(R.id.pb_fav);
            freeLayout = itemView.findViewById(R.id.ll_free_file);
            freeDownload = itemView.findViewById(R.id.tv_free_download);
            freeDownloadLoading = itemView.findViewById(R.id.pb_free_download);
            freeOnline = itemView.findViewById(R.id.tv_free_online);
            freeOnlineLoading = itemView.findViewById(R.id.pb_free_online);
        }
    }
}
