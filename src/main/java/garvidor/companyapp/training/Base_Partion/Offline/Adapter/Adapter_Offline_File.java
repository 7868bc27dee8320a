/*
 * Binds Obj_File rows to one row layout whose fields change meaning with the mode, fixed in the
 * constructor. The list is replaced whole through setData and the single progress value through
 * setProgress, each followed by a full rebind. A row whose id is null is a course header: it shows
 * the course image and training name and takes no click. Taps on a file and on its delete label go
 * to the OnclickListener the screen passes in.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * Rows of the files table or of the marked files, in the course file row layout: name, type and
 * size or length, and per list the download state (MODE_DOWNLOAD, with a delete button), nothing
 * more (MODE_OFFLINE, where a row without id heads the files of its course) or the marked moment
 * (MODE_FAV).
 */
public class Adapter_Offline_File extends RecyclerView.Adapter<Adapter_Offline_File.ViewHolder> {
    public static final int MODE_DOWNLOAD = 0, MODE_OFFLINE = 1, MODE_FAV = 2;
    /**
     * Labels indexed by file type: 0 image, 1 video, 2 voice, 3 PDF, 4 file.
     */
    private static final String[] TYPES = {"تصویر", "ویدیو", "صوت", "PDF", "فایل"};

    public interface OnclickListener {
        void onFileClick(Obj_File file);

        void onFileDelete(Obj_File file);
    }

    private final Context context;
    private final int mode;
    private final OnclickListener listener;
    private final ClsSharedPreference sharedPreference;
    /**
     * Starts empty so getItemCount works before setData; setData then keeps the list it is given
     * rather than a copy.
     */
    private List<Obj_File> list = new ArrayList<>();
    /**
     * One value for the whole list, so every row in the downloading state shows the same percent.
     */
    private int progress;

    public Adapter_Offline_File(Context context, int mode, OnclickListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        sharedPreference = new ClsSharedPreference(context);
    }

    public void setData(List<Obj_File> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Percent done of the row being downloaded. */
    public void setProgress(int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_file_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_File file = list.get(position);
        boolean header = file.getId() == null;
        holder.title.setText(file.getName());
        // The stored file URL is the prefix; a header loads the course image and a file its own
        // image, with a placeholder until it arrives.
        Glide.with(context).load(sharedPreference.get_file_url() + (header ? file.getCourse_img() : file.getImg()))
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);
        // A type outside 0 to 4 gets an empty label instead of an index error.
        String type = file.getType() >= 0 && file.getType() < TYPES.length ? TYPES[file.getType()] : "";
        holder.status.setVisibility(mode == MODE_OFFLINE ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(mode == MODE_DOWNLOAD ? View.VISIBLE : View.GONE);
        if (header) {
            holder.time.setText(file.getName_train());
        } else if (mode == MODE_DOWNLOAD) {
            // The stored size is text, parsed as a byte count and shown in short form next to the
            // type label.
            holder.time.setText(type + "  " + Formatter.formatShortFileSize(context, Long.parseLong(file.getSize())));
            // Status 2 reads as downloaded, 3 as downloading with the shared percent, 1 as
            // stopped; any other value reads as queued.
            holder.status.setText(file.getStatus() == 2 ? "دانلود شده" : file.getStatus() == 3 ? "در حال دانلود " + progress + "%"
                    : file.getStatus() == 1 ? "متوقف شده" : "در صف دانلود");
        } else if (mode == MODE_FAV) {
            holder.time.setText(type + "  " + file.getName_course());
            holder.status.setText("از " + Dialog_FavFile.formatTime(file.getTime()));
        } else {
            holder.time.setText(type + "  " + file.getTime());
        }
        // Headers get a null listener so a recycled view does not keep the click of a file bound
        // to it before.
        holder.itemView.setOnClickListener(header ? null : v -> listener.onFileClick(file));
        // Set on every row, though the label is visible only in download mode.
        holder.delete.setOnClickListener(v -> listener.onFileDelete(file));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView time;
        public TextView status;
        public TextView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_file_image);
            title = itemView.findViewById(R.id.tv_file_title);
            time = itemView.findViewById(R.id.tv_file_time);
            status = itemView.findViewById(R.id.tv_file_status);
            delete = itemView.findViewById(R.id.tv_file_price);
            // The layout's price field is reused as the delete label.
            delete.setText("حذف");
        }
    }
}
