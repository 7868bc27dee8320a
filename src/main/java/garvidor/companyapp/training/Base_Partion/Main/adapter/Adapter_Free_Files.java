/*
 * Shows a list of free files, loading each thumbnail with Glide from the base URL kept in
 * preferences and sizing each card from the orientation and the screen size. A tap works only for
 * a logged-in user. It decrypts the item's path with decrypte_link and then routes by type: 1
 * opens Act_VideoPlayer, 2 opens Dialog_Play_Voice, and 3 either decrypts a stored local copy into
 * a PDF through DownloadFileAsync or records the file and opens Act_ListDownload. While
 * PlayerServicePro runs, types 1 and 2 first ask through Dialog_Custom to stop it. fileToken and
 * Dialog_CustomeInst are shared by the handlers, the dialogs and the task.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_File_Free;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerServicePro;

public class Adapter_Free_Files extends RecyclerView.Adapter<Adapter_Free_Files.ItemViewHolder> {
    /**
     * Used to inflate views, start activities and services, and query ActivityManager. The type-3
     * branch casts it to Activity, so it must be an Activity there.
     */
    private Context continst;
    /**
     * Set only by setData. getItemCount dereferences it, so setData must run before the
     * RecyclerView asks for a count.
     */
    private List<Obj_File_Free> listinfo;
    public final ClsSharedPreference preferences;
    /**
     * Opened and closed around the single insert in the type-3 branch.
     */
    private DbAdapter dbAdapter;
    /**
     * A value of 1 selects the taller card sizing in setViewItems. Any other value selects the
     * shorter sizing with a fixed width.
     */
    private int orientation;
    /**
     * The most recent decryption task. show_pdffile cancels it before starting a new one, and
     * cancel_asyntask cancels it from the progress dialog.
     */
    public DownloadFileAsync downloadTask;
    private ProgressDialog mProgressDialog;
    /**
     * Holds whichever confirmation dialog was created last. Each show method replaces it, and the
     * button listeners dismiss through this field.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * Decrypted name of the file being acted on. It is written by the type-2 tap and by
     * show_pdffile, and read by stopServiceAndPlayVoice and DownloadFileAsync, so it must be set
     * before either of them runs.
     */
    public String fileToken;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public ConstraintLayout itemContainer;
        public ConstraintLayout rootLayout;
        public ConstraintLayout shadowLayout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            try {
                _bindViews(itemView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Resolves the views that onBindViewHolder and setViewItems write to.
         */
        private void _bindViews(View _view) {
            image = _view.findViewById(R.id.image);
            title = _view.findViewById(R.id.tv_name);
            itemContainer = _view.findViewById(R.id.clItem);
            rootLayout = _view.findViewById(R.id.root);
            ImageView playView = _view.findViewById(R.id.iv_play);
            shadowLayout = _view.findViewById(R.id.cl_shadow);
        }
    }

    public List<Obj_File_Free> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Binds the title, thumbnail, click routing and size for one card. The listener captures the
     * bind-time position and reads listinfo at that index when tapped.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // A TextView only scrolls a marquee while selected, so this keeps long titles moving if
        // the layout uses marquee ellipsizing.
        holder.title.setSelected(true);
        holder.title.setText(listinfo.get(position).getTitle());

        // The image URL is the stored base URL concatenated with the item's image path.
        // DiskCacheStrategy.ALL caches both the source and the transformed image, and dontAnimate
        // skips the crossfade on recycled rows.
        Glide
                .with(continst)
                .load(preferences.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder_large)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Users who are not logged in get the login prompt instead of any playback or
                // download.
                if (preferences.isLoggedIn()) {
                    String namefile = "";
                    // A decryption failure is only printed. namefile keeps its initial value and
                    // the type branches below still run.
                    try {
                        namefile = decrypte_link(listinfo.get(position).getPath());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    Intent intent;
                    if (listinfo.get(position).getType() == 1) {
                        // A running PlayerServicePro blocks opening the player. showdialog_stop
                        // offers to stop it, and the user has to tap the item again afterwards.
                        if (isMyServiceRunning(PlayerServicePro.class))
                            showdialog_stop();
                        else {
                            intent = new Intent(continst, Act_VideoPlayer.class);
                            intent.putExtra("file_name", preferences.get_file_url() + namefile);
                            intent.putExtra("type", "online");
                            continst.startActivity(intent);
                        }
                    } else if (listinfo.get(position).getType() == 2) {
                        // The name is stored in fileToken so that the stop-and-play callback can
                        // build the same link once the service is stopped.
                        if (isMyServiceRunning(PlayerServicePro.class)) {
                            fileToken = namefile;
                            showdialog(position);
                        } else {
                            // Dialog_Play_Voice gets its source from the preference, so the link
                            // is stored before the activity starts.
                            intent = new Intent(continst, Dialog_Play_Voice.class);
                            preferences.setLinkVoiceComment(preferences.get_file_url() + namefile);
                            continst.startActivity(intent);
                        }
                    } else if (listinfo.get(position).getType() == 3) {
                        // Looks up the local copy by the name from Global.namefileEncrtput and the
                        // item type; DownloadFileAsync repeats this lookup with type 3.
                        final File file = Global.getProviderFindFile(continst).getFileByType(Global.namefileEncrtput(namefile), listinfo.get(position).getType());
                        if (file.exists()) {

                            show_pdffile(namefile);

                        } else {
                            // With no local copy, a row with status 0 describing the file is
                            // inserted, and the download screen is opened with the file's uuid.
                            dbAdapter.open();
                            Obj_File objFile = new Obj_File();
                            objFile.setName(listinfo.get(position).getTitle());
                            objFile.setStatus(0);
                            objFile.setToken(namefile);
                            objFile.setSize(listinfo.get(position).getSize());
                            objFile.setTime(listinfo.get(position).getTime());
                            objFile.setType(listinfo.get(position).getType());
                            objFile.setId(listinfo.get(position).getUuid());
                            objFile.setSort(listinfo.get(position).getSort());
                            objFile.setImg(listinfo.get(position).getImage());
                            objFile.setUser_id(preferences.get_uuid());
                            // Integer.parseInt throws NumberFormatException if the price string is
                            // not an integer.
                            objFile.setIs_free(Integer.parseInt(listinfo.get(position).getPrice()));
                            dbAdapter.INSERT_Files(objFile);
                            dbAdapter.close();
                            // The transition call that follows casts continst to Activity, so this
                            // adapter must be built with an Activity for this branch.
                            intent = new Intent(continst, Act_ListDownload.class);
                            intent.putExtra("id_file", listinfo.get(position).getUuid());
                            continst.startActivity(intent);
                            ((Activity) continst).overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
                        }
                    }
                } else {
                    showdialogin();
                }
            }
        });

        // Heights and width are recomputed on every bind from orientation and the screen size.
        setViewItems(holder);
    }


    /**
     * The orientation is fixed for the life of the adapter. The list arrives later through
     * setData.
     */
    public Adapter_Free_Files(Context context, int orientation) {
        this.continst = context;
        preferences = new ClsSharedPreference(context);
        dbAdapter = new DbAdapter(context);
        this.orientation = orientation;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(continst).inflate(R.layout.item_free_files, parent, false);
        return new ItemViewHolder(v);
    }

    public void setData(List<Obj_File_Free> listinfo) {
        this.listinfo = listinfo;
    }

    /**
     * Walks every running service that ActivityManager reports and matches by fully qualified
     * class name. On newer Android, getRunningServices reports only the caller's own services.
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
     * Positive action of the audio dialog. It sends the stop action to PlayerServicePro, then
     * opens the voice dialog with the link built from fileToken. If the service has already
     * stopped, nothing happens beyond the dismiss.
     */
    private void stopServiceAndPlayVoice(int position, View v) {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerServicePro.class)) {
            Intent intent = new Intent(continst, PlayerServicePro.class);
            intent.setAction("garvidor.company.training.component.action.stopservicep");
            continst.startService(intent);
            Intent voiceIntent = new Intent(continst, Dialog_Play_Voice.class);
            preferences.setLinkVoiceComment(preferences.get_file_url() + fileToken);
            continst.startActivity(voiceIntent);
        }

    }

    /**
     * Negative action for showdialog. It only closes the current dialog.
     */
    private void dismissDialog(View v) {

        Dialog_CustomeInst.dismiss();

    }

    /**
     * AsyncTask that decrypts the stored pdf file into a temporary file and then opens it.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * Runs off the UI thread. It finds the stored file again from fileToken and streams its
         * decrypted bytes into a fixed PDF path, publishing whole-percent progress.
         */
        @Override
        protected final String doInBackground(String... aurl) {


            final File file1 = Global.getProviderFindFile(continst).getFileByType(Global.namefileEncrtput(fileToken), 3);

            // The output name is fixed, so each run overwrites the previous decrypted PDF.
            File file = new File(Global.getProviderFindFile(continst).getLocalDirFilePdf() + "/namePdfFile.pdf");
            InputStream is = null;
            OutputStream output = null;
            try {
                try {
                    is = new FileInputStream(file1);
                    output = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The stream is decrypted with AES in CTR mode using key bytes from
                // Global.getkf(0). CTR needs no padding, so the output is exactly as long as the
                // stored file.
                IvParameterSpec ivParameterSpec = new IvParameterSpec("0000000000000000".getBytes());
                SecretKeySpec secretKeySpec = new SecretKeySpec(Global.getkf(0).getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                InputStream inputStream = null;
                inputStream = new CipherInputStream(is, cipher);
                // Progress is measured against the stored file's length, which CTR keeps equal to
                // the decrypted length.
                int totalSize = (int) file1.length();
                try {
                    // Reads in 1 MiB chunks. For a 5,242,880-byte file the first chunk reports
                    // 1,048,576*100/5,242,880 = 20. total is a long, so total*100 stays in range
                    // for large files.
                    byte[] buffer = new byte[1024 * 1024];
                    int bufferLength = 0;
                    long total = 0;
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        total += bufferLength;

                        publishProgress("" + (int) ((total * 100) / totalSize));
                        output.write(buffer, 0, bufferLength);
                    }
                } finally {
                    inputStream.close();
                    output.close();
                }
            } catch (Exception e) {
            }
            // Returns null in every case; onPostExecute does not use the result.
            return null;
        }


        /**
         * Runs on the UI thread only if the task was not cancelled. It closes the progress dialog
         * and starts Pdfact with no extras.
         */
        @Override
        protected final void onPostExecute(String unused) {
            mProgressDialog.dismiss();

            Intent i = new Intent(continst, Pdfact.class);
            continst.startActivity(i);
        }


        /**
         * Each published string is an integer percent, parsed back for the horizontal bar whose
         * maximum is 100.
         */
        @Override
        protected final void onProgressUpdate(String... progress) {

            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Builds and shows the progress dialog on the UI thread before doInBackground starts. Its
         * negative button dismisses the dialog and cancels the task.
         */
        @Override
        protected final void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = new ProgressDialog(continst);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "توقف آماده سازی", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancel_asyntask();
                }
            });
            mProgressDialog.show();
        }
    }

    /**
     * link is stored in fileToken before the task starts because doInBackground reads the field,
     * not its argument. Any earlier task is cancelled first.
     */
    public void show_pdffile(String link) {
        fileToken = link;
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }


        downloadTask = new DownloadFileAsync();

        downloadTask.execute("");

    }

    /**
     * Shown for type-2 taps while the player service runs. The positive button stops the service
     * and plays the link from fileToken; the other button only dismisses.
     */
    private void showdialog(int position) {
        Dialog_CustomeInst = new Dialog_Custom(continst, view -> stopServiceAndPlayVoice(position, view), this::dismissDialog);
        Dialog_CustomeInst.setMessag("برای پخش صوت ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();

    }

    /**
     * Login prompt for users who are not logged in. The positive button opens Act_Login, and the
     * other button only closes the dialog.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                Intent intent = new Intent(continst, Act_Login.class);
                continst.startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();

    }

    /**
     * cancel(true) may interrupt the worker thread. AsyncTask then skips onPostExecute, so Pdfact
     * is not opened.
     */
    public void cancel_asyntask() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    /**
     * Turns an item's encrypted path into a file name. The string's bytes are Base64-decoded, then
     * decrypted with AES/CBC/PKCS5Padding using the key bytes from Global.getkt(0). A key that is
     * not 16, 24 or 32 bytes long makes init throw InvalidKeyException.
     */
    public String decrypte_link(String data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] byteData = data.getBytes();
        byte[] sct = Global.getkt(0).getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec("0000000000000000".getBytes());
        SecretKeySpec expKeySpec = new SecretKeySpec(sct, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, expKeySpec, ivSpec);
        byte[] cipherText = cipher.doFinal(Base64.decode(byteData, Base64.DEFAULT));
        // Counts every zero byte in the decrypted array and removes that many bytes from its end.
        // For example, 20 bytes that end in 4 zeros become the first 16.
        if (cipherText != null && cipherText.length > 0) {
            int pad = 0;
            for (int i = cipherText.length - 1; i >= 0; i--)
                if (cipherText[i] == 0) pad++;
            if (pad > 0) {
                byte[] unpadded = new byte[cipherText.length - pad];
                System.arraycopy(cipherText, 0, unpadded, 0, cipherText.length - pad);
                cipherText = unpadded;
            }
        }
        // UTF-8 is a charset every Java platform must support, so this constructor does not fail
        // on the charset name.
        return new String(cipherText, "UTF-8");
    }



    /**
     * Sizes the image and the shadow to the same height so the shadow overlay matches the image.
     * getSizeScreen is divided in integer arithmetic before the float dimension is subtracted.
     */
    public void setViewItems(ItemViewHolder holder) {
        ViewGroup.LayoutParams layoutParams;
        if (orientation == 1)
        {
            layoutParams = holder.image.getLayoutParams();
            // Orientation 1 uses half the screen size times 3/4, minus four _6mdp dimensions. With
            // 1080 and a 6 px dimen: 1080/2*3/4 = 405, minus 24 gives 381.
            layoutParams.height = (int) (Global.getSizeScreen(continst) / 2 * 3 / 4 - continst.getResources().getDimension(R.dimen._6mdp) * 4);
            holder.image.setLayoutParams(layoutParams);

            layoutParams = holder.shadowLayout.getLayoutParams();
            layoutParams.height = (int) (Global.getSizeScreen(continst) / 2 * 3 / 4 - continst.getResources().getDimension(R.dimen._6mdp) * 4);
            holder.shadowLayout.setLayoutParams(layoutParams);
        }
        else
        {
            layoutParams = holder.image.getLayoutParams();
            // Other orientations use a quarter of the screen minus two dimensions. With the same
            // numbers: 1080/4 - 12 = 258.
            layoutParams.height = (int) (Global.getSizeScreen(continst) / 4 - continst.getResources().getDimension(R.dimen._6mdp) * 2);
            holder.image.setLayoutParams(layoutParams);

            layoutParams = holder.shadowLayout.getLayoutParams();
            layoutParams.height = (int) (Global.getSizeScreen(continst) / 4 - continst.getResources().getDimension(R.dimen._6mdp) * 2);
            holder.shadowLayout.setLayoutParams(layoutParams);

            layoutParams = holder.rootLayout.getLayoutParams();
            // Only this sizing also fixes the card width, at a third of the screen, which is 360
            // for 1080.
            layoutParams.width = Global.getSizeScreen(continst) / 3;
            holder.rootLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Confirmation for type-1 taps while PlayerServicePro runs. The positive button sends the stop
     * action only if the service is still running, and does not open the player afterwards.
     */
    public void showdialog_stop() {
        Dialog_CustomeInst = new Dialog_Custom(continst, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                if (isMyServiceRunning(PlayerServicePro.class)) {
                    // Uses the same stop action string as stopServiceAndPlayVoice.
                    Intent intent = new Intent(continst, PlayerServicePro.class);
                    intent.setAction("garvidor.company.training.component.action.stopservicep");
                    continst.startService(intent);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setMessag("برای پخش ابتدا بایستی به صورت کامل پخش کننده فایل را ببندید ، آیا مایل به بستن پخش کننده فایل میباشید؟");
        Dialog_CustomeInst.setOkText("بلی");
        Dialog_CustomeInst.setTitle("بستن پخش کننده فایل");
        Dialog_CustomeInst.setCancelText("فعلا نه");
        Dialog_CustomeInst.show();
    }
}
