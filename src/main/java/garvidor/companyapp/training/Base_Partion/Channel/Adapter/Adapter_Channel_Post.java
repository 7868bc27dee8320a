/*
 * Binds channel posts to rows and picks the file button's label from three states. If the post's
 * uuid equals the one given to setDownloading, the button shows the percent; if a local copy
 * exists with the expected byte count, it shows play; otherwise it shows download. The owning
 * screen calls setDownloading on each progress step, which rebinds every row. Taps on the file and
 * comment buttons go to the listener with the bound post.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * A channel's posts: title, text, the file's button (download, its progress, or play once the
 * whole file is in the channel folder) and the comments link.
 */
public class Adapter_Channel_Post extends RecyclerView.Adapter<Adapter_Channel_Post.ViewHolder> {
    private Context continst;
    private List<Obj_Data> listinfo;
    private OnclickListener listener;
    /**
     * Null when no download runs; then no row shows progress, since equals on a post uuid against
     * null is false.
     */
    private String downloadingUuid;
    private int progress;

    public interface OnclickListener {
        void onFileClick(Obj_Data post);

        void onCommentClick(Obj_Data post);
    }

    public Adapter_Channel_Post(Context continst, List<Obj_Data> listinfo, OnclickListener listener) {
        this.continst = continst;
        this.listinfo = listinfo;
        this.listener = listener;
    }

    /** Where DlResumService_Chat stores the post's file: the channel folder, under the last part of its link. */
    public File localFile(Obj_Data post) {
        String path = post.getFile().getPath();
        // The name is the text after the last '/', e.g. a path ending in "/media/a1.mp3" gives
        // "a1.mp3"; with no '/', lastIndexOf gives -1 and the whole path is used. The post must
        // have a file.
        return Global.getProviderFindFile(continst).getFileByType(path.substring(path.lastIndexOf('/') + 1), -1);
    }

    public boolean isDownloaded(Obj_Data post) {
        File file = localFile(post);
        // The length is compared as decimal text with the server's size string, so only an exact
        // byte count such as "1048576" matches, and a partial file counts as not downloaded.
        return file.exists() && String.valueOf(file.length()).equals(post.getFile().getSize());
    }

    /** The post whose file is downloading (null: none) and its percent. */
    public void setDownloading(String uuid, int progress) {
        downloadingUuid = uuid;
        this.progress = progress;
        // Rebinds all rows, and each row with a file checks the disk again through isDownloaded.
        notifyDataSetChanged();
    }

    public String getDownloading() {
        return downloadingUuid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(continst).inflate(R.layout.item_channel_post, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Obj_Data post = listinfo.get(position);
        holder.title.setText(post.getTitle());
        holder.content.setText(post.getDescription());
        holder.comment.setText("نظرات (" + post.getCount() + ")");
        holder.comment.setOnClickListener(v -> listener.onCommentClick(post));
        // Both branches set visibility because a recycled row keeps the previous post's state.
        if (post.getFile() == null) {
            holder.file.setVisibility(View.GONE);
        } else {
            holder.file.setVisibility(View.VISIBLE);
            // A post with a file must have a non-null uuid here, since equals is called on it.
            if (post.getUuid().equals(downloadingUuid)) {
                holder.file.setText("در حال دانلود " + progress + "٪");
            } else {
                holder.file.setText((isDownloaded(post) ? "پخش فایل" : "دانلود فایل") + " (" + post.getFile().getTime() + ")");
            }
            holder.file.setOnClickListener(v -> listener.onFileClick(post));
        }
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView file;
        public TextView comment;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_name);
            content = v.findViewById(R.id.tv_content);
            file = v.findViewById(R.id.tv_file);
            comment = v.findViewById(R.id.tv_comment);
        }
    }
}
