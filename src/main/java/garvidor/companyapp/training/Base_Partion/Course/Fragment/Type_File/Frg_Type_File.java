/*
 * Shows one course's files of a single type as a paged list, and routes each tap to playback, to a
 * PDF reader or to the download queue, depending on the file's price and on whether a complete
 * copy is already on disk. The presenter fetches pages, favorites, free-file claims, the full file
 * list and logout, and it reports back through the view callbacks here. Every list refresh
 * decrypts each file's path and matches it against the local media table by token, which sets each
 * row's status to -1, 0, 1 or 2. That status, together with list_files, position and the two
 * Obj_Model headers, is state shared by the adapter, the broadcast receiver and the insert and
 * play methods. product_uuid and type_file must be set through set_uuid_typefile before the first
 * load, because every request sends them.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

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
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Model.Obj_Model;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Pdfact;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFilePro;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.DialogOnlineWalletPayment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.DlResumService;
import garvidor.companyapp.training.Service.PlayerServicePro;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Acts as the list view for the presenter, handles the unauthorized/logout callbacks, and receives
 * the adapter's row clicks; playback of video files goes through the host Act_Course_Single.
 */
public class  Frg_Type_File extends Fragment implements Frg_Type_FileView, UnauthorizedView, Adapter_List_File_New.OnclickListener {

    public RecyclerView recyclerView;

    private Adapter_List_File_New adapter;
    private Frg_Type_FilePresenter listFilesPresenter;
    /**
     * Rows the adapter shows. Index-based methods such as insertFile, showLoading and
     * Favorite_Store read it, so it must stay the same list the adapter was given through setData;
     * set_clicked_fav replaces it with the adapter's own list.
     */
    private List<Obj_Data> list_files;
    private int type_file;
    private String product_uuid;
    private String source;
    private boolean checkexisted = false;
    private FragmentActivity context;
    /**
     * The 1-based page of the next or last list request. Page 1 clears list_files and shows the
     * full-screen loader, while later pages show only the small progress view.
     */
    private int current_paging = 1;
    public RetrofitApiInterface retrofitApi;
    /**
     * True when the last page came back full, which means another page may exist. Get_List_Files
     * also reads the old value to choose between attaching the adapter and only notifying it.
     */
    private boolean mHaveMoreDataToLoad = false;
    private LinearLayoutManager mLayoutManager;
    public RelativeLayout layoutNoWifi, layoutMain, layoutLoading;
    public TextView textNoItem;
    public ProgressView progressLoading;
    private boolean first_loading = true;
    private ClsSharedPreference sharedPreference;
    private int position;
    public DownloadFileAsync downloadTask;
    private Obj_Data obj_data;
    public String pdfPath;
    private ProgressDialog mProgressDialog;
    public RelativeLayout layoutRetry;
    public String currentPlayFileId;
    private Dialog_Custom Dialog_CustomeInst;
    public RelativeLayout layoutDownloadAll;
    /**
     * Static gate for the finish_download broadcast. onResume sets it to 1, and it becomes 2 once
     * the first row is confirmed complete on disk, after which later finish_download broadcasts
     * are ignored until the next resume.
     */
    public static int downloadState=1;
    private int payment_status = 0;
    public AVLoadingIndicatorView loadingIndicator;
    public TextView textDownload;
    private DbAdapter dbInst;
    private Obj_Model model_train, model_course;
    /**
     * Local media rows for this product. Each row's token is searched for inside the decrypted
     * file paths so that its download status can be copied onto the matching list row.
     */
    private List<Obj_File> lst_media_mob_by_status;
    /**
     * Full file list from the download-all request. It is kept apart from the paged list_files so
     * that a bulk download does not disturb the rows on screen.
     */
    private List<Obj_Data> list_allfiles = new ArrayList<>();;
    private boolean active_price = true;
    private boolean active_favFile = true;
    private List<Obj_Configs> configs;
    private ImageView iv_fav;
    private AVLoadingIndicatorView pb_fav;
    private Adapter_List_File_New.ViewHolderPayedOrFree holderPayedOrFree;
    private String price;
    /**
     * Static uuid of the last free file requested through the adapter callback, passed to the
     * download list once the claim succeeds.
     */
    private static String fileUuid = "";
    private static String favPath = "";
    /**
     * False when the media table already held rows for this product at the last download-all
     * response; insertFileForAllDownload then also updates the status stored for the path.
     */
    private boolean list_downloaded_file_is_null = true;
    private boolean check = false;
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Looks up the layout's views. The two retry views run the same reload, and the download-all
     * area starts the bulk request.
     */
    private void _bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
        layoutNoWifi = (RelativeLayout) view.findViewById(R.id.rlNoWifi);
        layoutMain = (RelativeLayout) view.findViewById(R.id.rlMain);
        layoutLoading = (RelativeLayout) view.findViewById(R.id.rlLoading);
        textNoItem = (TextView) view.findViewById(R.id.tvNoitem);
        progressLoading = (ProgressView) view.findViewById(R.id.pv_loadingbt);
        layoutRetry = (RelativeLayout) view.findViewById(R.id.rlRetry);
        RelativeLayout layoutDownloadAllRoot = (RelativeLayout) view.findViewById(R.id.rl_download_all);
        layoutDownloadAll = (RelativeLayout) view.findViewById(R.id.rl_click_download_all);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.AVLoading);
        textDownload = (TextView) view.findViewById(R.id.tv_download);

        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(v -> clicktvAll_tryconnection());
        view.findViewById(R.id.tvRetry).setOnClickListener(v -> clicktvAll_tryconnection());
        view.findViewById(R.id.rl_click_download_all).setOnClickListener(v -> rl_click_download_all());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of the steps matters: views must be bound before any visibility call, the
        // injector must fill retrofitApi before the presenter is built with it, and setConfig must
        // run before createAdapter because the adapter receives the price and favorite flags.
        View view = inflater.inflate(R.layout.frg_type_file, container, false);
        _bindViews(view);
        context = getActivity();
        sharedPreference = new ClsSharedPreference(context);
        dbInst = new DbAdapter(context);
        Intent intent = context.getIntent();
        // "source" from the host activity's intent is passed on unchanged in every list request.
        source = intent.getStringExtra("source");
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_video_file(this);
        listFilesPresenter = new Frg_Type_FilePresenter(retrofitApi, this, getActivity() , this);

        layoutMain.setBackgroundColor(context.getResources().getColor(R.color.white));
        layoutNoWifi.setBackgroundColor(context.getResources().getColor(R.color.white));
        layoutRetry.setBackgroundColor(context.getResources().getColor(R.color.white));
        layoutLoading.setBackgroundColor(context.getResources().getColor(R.color.white));

        setConfig();
        createAdapter();
        return view;
    }

    /**
     * Keeps the tapped icon, spinner, position and list for the favorite callbacks. showWaitFav,
     * removeWaitFav and Favorite_Store all use these fields, so they must be set before the
     * request goes out.
     */
    @Override
    public void set_clicked_fav(int position, List<Obj_Data> list_data, ImageView iv, AVLoadingIndicatorView pb) {
        this.iv_fav = iv;
        this.pb_fav = pb;
        this.position = position;
        list_files = list_data;
        if (Global.NetworkConnection()) {
            listFilesPresenter.set_favotite(sharedPreference.get_api_token(), sharedPreference.get_uuid(), list_data.get(position).getUuid(), 1 ,0);
        } else {
            Toast.makeText(getActivity(), R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Listens for local broadcasts from the player and the downloader; onResume registers it and
     * onDestroy unregisters it. Any exception, for example a missing extra, is caught and logged
     * so that the receiver does not crash the fragment.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // "player_string" only updates the playing id without a redraw, while
                // "pause_string" clears the id and "state_string" sets it, and both of those
                // redraw the list.
                if (intent.getAction().equals("player_string")) {
                    currentPlayFileId = ((Par_Music) intent.getParcelableExtra("musicpl")).getId_current_file();
                    adapter.setId_current_play_file(currentPlayFileId);
                } else if (intent.getAction().equals("pause_string")) {
                    adapter.setId_current_play_file("");
                    adapter.notifyDataSetChanged();
                }
                if (intent.getAction().equals("state_string")) {
                    currentPlayFileId = ((Par_Music) intent.getParcelableExtra("musicpl")).getId_current_file();
                    adapter.setId_current_play_file(currentPlayFileId);
                    adapter.notifyDataSetChanged();
                }

                // Checks only the first row: if its decrypted path names a file on disk whose
                // length equals the declared size, the host activity is told the file is
                // downloaded, the row gets status 2 and downloadState becomes 2. Otherwise the
                // host is told it is not downloaded.
                if (intent.getAction().equals("finish_download") && downloadState==1) {
                    if(list_files.size()>0) {
                        String file_path = "";
                        try {
                            file_path = decrypte_link(list_files.get(0).getFile().getPath());
                        } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                            e.printStackTrace();
                        }
                        File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file_path), list_files.get(0).getFile().getType());
                        // The size check compares the actual byte length with the server's size
                        // string parsed as an Integer. For example, a size of "5242880" and a file
                        // of 5242880 bytes counts as complete, while a partly written file fails
                        // the check.
                        if (file != null && file.exists() && file.length() == Integer.valueOf(list_files.get(0).getFile().getSize())) {
                            try {
                                ((Act_Course_Single) getActivity()).show_downloaded_ornot(true,list_files.get(0).getFile().getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            list_files.get(0).setStatus(2);
                            downloadState=2;
                        } else {
                            try {
                                ((Act_Course_Single) getActivity()).show_downloaded_ornot(false,list_files.get(0).getFile().getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("WrongConstant")
    public void createAdapter() {
        // Builds the adapter with the config flags and a free-file callback. The callback records
        // the uuid and holder, then asks the presenter to claim the file, or shows the no-network
        // layout when offline. The adapter is attached to the RecyclerView only when the first
        // page arrives.
        adapter = new Adapter_List_File_New(context,active_price,active_favFile  , (uuid, url, pb_type, holder, type_free_file, pb_show_watermark) -> {
            // download or watch a free file
            fileUuid = uuid;
            holderPayedOrFree = holder;
            if (Global.NetworkConnection()) {
                listFilesPresenter.freeFile(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid, 0 , url, pb_type, type_free_file , pb_show_watermark);
            } else {
                layoutNoWifi.setVisibility(View.VISIBLE);
            }
        });
        list_files = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // Keeps no recycled views of view type 1, so each row of that type gets a freshly created
        // holder instead of a reused one.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
    }


    /**
     * Reads the splash configs by fixed index: entry 2 with type 3 and status 0 turns prices off,
     * and entry 3 with type 4 and status 0 turns favorites off. A shorter or missing list throws,
     * and the exception is caught, which leaves both flags true.
     */
    private void setConfig() {
        try {
            configs = new ArrayList<>();
            configs = Splash.CONFIGS;
            if (configs.get(2).getType() == 3 && configs.get(2).getStatus() == 0) {
                active_price = false;
            }
            if (configs.get(3).getType() == 4 && configs.get(3).getStatus() == 0) {
                active_favFile = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clicktvAll_tryconnection() {
        initi_fileList();

    }


    /**
     * Starts a fresh load from page 1 and installs the paging scroll listener. Each onLoadMore
     * call advances current_paging, but it sends a request only while mHaveMoreDataToLoad is true.
     */
    public void initi_fileList() {
        try {
            if (Global.NetworkConnection()) {
                current_paging = 1;
                mHaveMoreDataToLoad = false;
                listFilesPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, source, type_file, current_paging, 0);
                recyclerView.clearOnScrollListeners();   // a retry loads anew: one listener counts the pages
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        current_paging = current_paging + 1;
                        if (mHaveMoreDataToLoad) {
                            listFilesPresenter.Get_List(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, source, type_file, current_paging, 0);
                        }
                    }
                });
            } else {
                layoutNoWifi.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one page of the list. It stores the price, rebuilds the parent and course headers,
     * appends the rows, syncs their download status from the media table, and then decides whether
     * more pages exist.
     */
    @Override
    public void Get_List_Files(Ser_Products_Single model) {
        try {
            adapter.setListener(this);
            // price is kept for rl_click_download_all, which refuses bulk download when it is
            // "-3"; the value "-2" sets payment_status to 1.
            price = model.getData().getInformation().getPrice();
            if(price.equals("-2"))
                payment_status =1;
            else payment_status=0;
            // On page 1 the old rows are removed first, so a retry or reload does not append a
            // second copy of the list.
            if (current_paging == 1 && !list_files.isEmpty())
                list_files.clear();
            model_train = new Obj_Model();
            model_course = new Obj_Model();
            model_train.set_title("" + model.getData().getParent().getTitle());
            model_train.set_uuid("" + model.getData().getParent().getUuid());
            model_train.set_image_path(model.getData().getParent().getImagePath());
            model_course.set_title("" + model.getData().getInformation().getTitle());
            model_course.set_uuid("" + model.getData().getInformation().getUuid());
            model_course.setPrice("" + model.getData().getInformation().getPrice());
            model_course.set_image_path(model.getData().getInformation().getImage());
            list_files.addAll(model.getData().getList());
            textNoItem.setText("فایلی یافت نشد");
            if (list_files.size() == 0) {
                textNoItem.setVisibility(View.VISIBLE);
            } else
                textNoItem.setVisibility(View.GONE);

            dbInst.open();
            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();
            // For each stored media row, the first list row whose decrypted path contains the
            // row's token takes its status, and the break means one stored row updates at most one
            // list row. A row with no stored match keeps the status the server sent.
            for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                checkexisted = false;
                for (int j = 0; j < list_files.size(); j++) {
                    String file_path = "";
                    try {
                        file_path = decrypte_link(list_files.get(j).getFile().getPath());
                    } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    if (file_path.contains(lst_media_mob_by_status.get(i).getToken())) {
                        list_files.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                        checkexisted = true;
                        break;
                    }
                }

            }
            adapter.setData(list_files, product_uuid, model_train, model_course);
            // mHaveMoreDataToLoad still holds the previous page's answer here. On page 1 it is
            // false, because initi_fileList reset it, so the adapter is attached; on later pages
            // it is true, so only a notify runs and the scroll position is kept.
            if (!mHaveMoreDataToLoad) {
                recyclerView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
            // A full page means another page may follow. For example, with perPage 10, a page of
            // 10 rows sets the flag to true, while a page of 7 sets it to false and stops
            // onLoadMore from sending requests.
            if (model.getData().getList().size() == model.getData().getMeta().getPerPage()) {
                mHaveMoreDataToLoad = true;
            } else
                mHaveMoreDataToLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Get_List_Files(Ser_AllTrainsProducts_Model body) {
        TypeFileViewHelper.setAllTrainsProducts(this, body);
    }

    /**
     * Failures of the all-trains request are passed to TypeFileViewHelper, just like its success
     * callback above.
     */
    @Override
    public void onServerFailure(Ser_AllTrainsProducts_Model body) {
        TypeFileViewHelper.updateAllTrainsProducts(this, body);
    }

    /**
     * A failed page load shows the retry layout, whose buttons call initi_fileList and start again
     * from page 1.
     */
    @Override
    public void onServerFailure(Ser_Products_Single body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Each resume allows finish_download to be handled again, registers the receiver, and syncs
     * the playing highlight with the player service. When the user is logged in and online, it
     * also rebuilds every row's status from the media table and deletes any leftover decrypted
     * PDF.
     */
    @Override
    public void onResume() {
        try {
            downloadState=1;
            alnregisterReceiver();
            // When PlayerServicePro is running, it is sent the statusid action; otherwise no file
            // can be playing, so the highlight is cleared at once.
            if (isMyServiceRunning(PlayerServicePro.class)) {
                Intent intent = new Intent(context, PlayerServicePro.class);
                intent.setAction("garvidor.company.training.component.action.statusid");
                getActivity().startService(intent);
            } else {
                adapter.setId_current_play_file("");
                adapter.notifyDataSetChanged();
            }
            super.onResume();
            if (sharedPreference.isLoggedIn()) {
                if (Global.NetworkConnection()) {
                    dbInst.open();
                    lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
                    dbInst.close();
                    // Every row is first reset to -1, so a row whose media entry has been removed
                    // since the last view does not keep a stale status when the match loop below
                    // skips it.
                    for (int i = 0; i < list_files.size(); i++) {
                        list_files.get(i).setStatus(-1);
                    }
                    for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                        checkexisted = false;
                        for (int j = 0; j < list_files.size(); j++) {
                            String file_path = "";
                            try {
                                file_path = decrypte_link(list_files.get(j).getFile().getPath());
                            } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                                e.printStackTrace();
                            }
                            if (file_path.contains(lst_media_mob_by_status.get(i).getToken())) {
                                list_files.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                                checkexisted = true;
                                break;
                            }
                        }
                    }
                    adapter.setData(list_files, product_uuid, model_train, model_course);
                    adapter.notifyDataSetChanged();
                }
            }
            deleteTempPdf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void alnregisterReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("player_string");
        intentFilter.addAction("pause_string");
        intentFilter.addAction("state_string");
        intentFilter.addAction("finish_download");
        localBroadcastManager.unregisterReceiver(broadcastReceiver);   // each resume registers it anew, so drop the last registration
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Page 1 hides the list behind the full-screen loader, while later pages keep the list visible
     * and show only the small progress view.
     */
    public void showWait() {
        layoutNoWifi.setVisibility(View.GONE);
        layoutRetry.setVisibility(View.GONE);
        if (current_paging == 1) {
            layoutMain.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.VISIBLE);
            progressLoading.setVisibility(View.GONE);
        } else {
            layoutMain.setVisibility(View.VISIBLE);
            progressLoading.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
        }
    }

    public void removeWait() {
        layoutLoading.setVisibility(View.GONE);
        layoutNoWifi.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);
        layoutRetry.setVisibility(View.GONE);
        progressLoading.setVisibility(View.GONE);
    }

    /**
     * Asks before stopping the player service. On confirm, the service is sent the stop action if
     * it still runs, and then the file opens: type 1 through the host's offline video player, and
     * types 3 and 4 through the PDF reader choice.
     */
    private void dialog_stopservice(int position, int type , String file_path) {
        try {
            Dialog_CustomeInst = new Dialog_Custom(context, v -> {
                Dialog_CustomeInst.dismiss();
                if (isMyServiceRunning(PlayerServicePro.class)) {
                    Intent intent = new Intent(context, PlayerServicePro.class);
                    intent.setAction("garvidor.company.training.component.action.stopservicep");
                    context.startService(intent);
                }
                if (type == 1) {
                    try {
                        ((Act_Course_Single) context).play_video(file_path, list_files.get(position).getUuid(), "offline");
                    } catch (Exception e) {
                    }
                } else if (type == 3 || type == 4) {
                    show_pdffile(file_path);
                }
            }, v -> Dialog_CustomeInst.dismiss());
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the class name of each running service that ActivityManager reports with the given
     * class.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handles a tap on a row that is not played online. Free or granted files (price "0" or "-2")
     * are played when a complete copy is on disk and queued for download otherwise; "-3" shows
     * that the class cannot be bought, and any other price opens the buy dialog.
     */
    public void insertFile(List<Obj_Data> list_files, int position) {
        try {
            // A null list falls back to the fragment's own rows, so position must index list_files
            // in that case.
            if(list_files == null) {
                list_files = this.list_files;
            }
            if (list_files.get(position).getPrice().equals("-2") || list_files.get(position).getPrice().equals("0")) {
                String file_path = "";
                try {
                    file_path = decrypte_link(list_files.get(position).getFile().getPath());
                } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String file_name_mne = Global.namefileEncrtput(file_path);
                File file = Global.getProviderFindFile(context).getFileByType(file_name_mne, list_files.get(position).getFile().getType());
                // A complete copy on disk is one that exists and has exactly the declared size.
                // Its media row is added with status 2 only when getIdFileMediaByLink returns 0
                // for the path, and the file is then played.
                if (file != null && file.exists() && file.length() == Integer.valueOf(list_files.get(position).getFile().getSize())) {
                    dbInst.open();
                    int exist = dbInst.getIdFileMediaByLink(file_path);
                    dbInst.close();
                    if (exist == 0) {
                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(list_files.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(file_path);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(list_files.get(position).getFile().getSize());
                        obj_file.setTime(list_files.get(position).getFile().getTime());
                        obj_file.setType(list_files.get(position).getFile().getType());
                        obj_file.setId(list_files.get(position).getUuid());
                        obj_file.setSort(list_files.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(list_files.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(list_files.get(position).getPrice()));
                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        list_files.get(position).setStatus(2);
                        adapter.notifyDataSetChanged();
                    }
                    // While the player service runs, audio goes to it through the init action and
                    // other types first ask whether to stop it; otherwise play_file starts
                    // whatever the file type needs.
                    if (isMyServiceRunning(PlayerServicePro.class)) {
                        play_file_whenservicerun(position, file_path);
                    } else {
                        play_file(position, file_path);
                    }
                } else {
                    // The file is missing or incomplete. Status -1 inserts a new row with status
                    // 0, status 1 sets the stored status to 0, and status 2 deletes the row by
                    // uuid and inserts it again with status 0. Status 0 changes nothing, and every
                    // case opens the download list for this file.
                    if (list_files.get(position).getStatus() == -1) {
                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(list_files.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(file_path);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(list_files.get(position).getFile().getSize());
                        obj_file.setTime(list_files.get(position).getFile().getTime());
                        obj_file.setType(list_files.get(position).getFile().getType());
                        obj_file.setId(list_files.get(position).getUuid());
                        obj_file.setSort(list_files.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(list_files.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(list_files.get(position).getPrice()));
                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        list_files.get(position).setStatus(0);
                    } else if (list_files.get(position).getStatus() == 1) {
                        dbInst.open();
                        dbInst.UPDATE_STATUS_DOWNLOAD(file_path, 0);
                        dbInst.close();
                        list_files.get(position).setStatus(0);
                    } else if (list_files.get(position).getStatus() == 2) {
                        dbInst.open();
                        dbInst.DELETE_BYID_File(list_files.get(position).getUuid());
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(list_files.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(file_path);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(list_files.get(position).getFile().getSize());
                        obj_file.setTime(list_files.get(position).getFile().getTime());
                        obj_file.setType(list_files.get(position).getFile().getType());
                        obj_file.setId(list_files.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setSort(list_files.get(position).getSort());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(list_files.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(list_files.get(position).getPrice()));
                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        list_files.get(position).setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(context, Act_ListDownload.class);
                    intent.putExtra("id_file", list_files.get(position).getUuid());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
                }
            } else if (list_files.get(position).getPrice().equals("-3")) {
                Toast.makeText(context, "این کلاس قابل خرید نیست", Toast.LENGTH_SHORT).show();
            } else {
                showdialogBuy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one file for the bulk download with the same status rules as insertFile, but it never
     * plays the file or opens the download list; start_alldownload opens the list once after the
     * loop.
     */
    public void insertFileForAllDownload(List<Obj_Data> list_files, int position) {
        try {
            if(list_files == null) {
                list_files = this.list_files;
            }
            if (list_files.get(position).getPrice().equals("-2") || list_files.get(position).getPrice().equals("0")) {
                String file_path = "";
                try {
                    file_path = decrypte_link(list_files.get(position).getFile().getPath());
                } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String file_name_mne = Global.namefileEncrtput(file_path);
                File file = Global.getProviderFindFile(context).getFileByType(file_name_mne, list_files.get(position).getFile().getType());
                if (file != null && file.exists() && file.length() == Integer.valueOf(list_files.get(position).getFile().getSize())) {
                    dbInst.open();
                    int exist = dbInst.getIdFileMediaByLink(file_path);
                    dbInst.close();
                    if (exist == 0) {
                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(list_files.get(position).getTitle());
                        obj_file.setStatus(2);
                        obj_file.setToken(file_path);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(list_files.get(position).getFile().getSize());
                        obj_file.setTime(list_files.get(position).getFile().getTime());
                        obj_file.setType(list_files.get(position).getFile().getType());
                        obj_file.setId(list_files.get(position).getUuid());
                        obj_file.setSort(list_files.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(list_files.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(list_files.get(position).getPrice()));
                        // When the media table already had rows for this product, the stored
                        // status for this path is also set to 2, alongside the new insert.
                        if(!list_downloaded_file_is_null)
                            dbInst.UPDATE_STATUS_DOWNLOAD(file_path , 2);

                        dbInst.INSERT_Files(obj_file);
                        dbInst.close();
                        list_files.get(position).setStatus(2);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (list_files.get(position).getStatus() == -1) {
                        dbInst.open();
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(list_files.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(file_path);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(list_files.get(position).getFile().getSize());
                        obj_file.setTime(list_files.get(position).getFile().getTime());
                        obj_file.setType(list_files.get(position).getFile().getType());
                        obj_file.setId(list_files.get(position).getUuid());
                        obj_file.setSort(list_files.get(position).getSort());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(list_files.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(list_files.get(position).getPrice()));
                        dbInst.INSERT_Files(obj_file);
                        if(!list_downloaded_file_is_null)
                            dbInst.UPDATE_STATUS_DOWNLOAD(file_path , 0);
                        dbInst.close();
                        list_files.get(position).setStatus(0);
                    } else if (list_files.get(position).getStatus() == 1) {
                        dbInst.open();
                        dbInst.UPDATE_STATUS_DOWNLOAD(file_path, 0);
                        dbInst.close();
                        list_files.get(position).setStatus(0);
                    } else if (list_files.get(position).getStatus() == 2) {
                        dbInst.open();
                        dbInst.DELETE_BYID_File(list_files.get(position).getUuid());
                        Obj_File obj_file = new Obj_File();
                        obj_file.setName(list_files.get(position).getTitle());
                        obj_file.setStatus(0);
                        obj_file.setToken(file_path);
                        obj_file.setName_course(model_course.get_title());
                        obj_file.setName_train(model_train.get_title());
                        obj_file.setId_course(model_course.get_uuid());
                        obj_file.setSize(list_files.get(position).getFile().getSize());
                        obj_file.setTime(list_files.get(position).getFile().getTime());
                        obj_file.setType(list_files.get(position).getFile().getType());
                        obj_file.setId(list_files.get(position).getUuid());
                        obj_file.setId_train(model_train.get_uuid());
                        obj_file.setSort(list_files.get(position).getSort());
                        obj_file.setImg_train(model_train.get_image_path());
                        obj_file.setCourse_img(model_course.get_image_path());
                        obj_file.setImg(list_files.get(position).getImagePath());
                        obj_file.setUser_id(sharedPreference.get_uuid());
                        obj_file.setIs_free(Integer.parseInt(list_files.get(position).getPrice()));
                        if(!list_downloaded_file_is_null)
                            dbInst.UPDATE_STATUS_DOWNLOAD(file_path, 0);
                           dbInst.INSERT_Files(obj_file);

                        dbInst.close();
                        list_files.get(position).setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used while PlayerServicePro is running. Type 2 re-initialises the running service with this
     * file and course, stores the current class id and opens the player screen, and every other
     * type goes through the stop-playback dialog.
     */
    private void play_file_whenservicerun(int position, String file_path) {
        try {
            Intent intent;
            if (list_files.get(position).getFile().getType() == 2) {
                intent = new Intent(context, PlayerServicePro.class);
                intent.setAction("garvidor.company.training.component.action.init");
                intent.putExtra("idfile", list_files.get(position).getUuid());
                intent.putExtra("course_uuid", model_course.get_uuid());
                intent.putExtra("course_img", model_course.get_image_path());
                intent.putExtra("train_img", model_train.get_image_path());
                sharedPreference.setIdClassCurrent(model_course.get_uuid());
                context.startService(intent);
                Intent playerIntent = new Intent(context, Act_PlayFilePro.class);
                context.startActivity(playerIntent);
            } else {
                dialog_stopservice(position,list_files.get(position).getFile().getType() ,file_path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the player service is not running. Type 2 starts the service and the player
     * screen, type 1 plays the local copy through the host activity, and types 3 and 4 offer the
     * PDF reader choice; other types do nothing.
     */
    private void play_file(int position, String file_path) {
        try {
            Intent intent;
            if (list_files.get(position).getFile().getType() == 2) {
                intent = new Intent(context, PlayerServicePro.class);
                intent.setAction("garvidor.company.training.component.action.startservicep");
                intent.putExtra("idfile", list_files.get(position).getUuid());
                intent.putExtra("course_uuid", model_course.get_uuid());
                intent.putExtra("course_img", model_course.get_image_path());
                intent.putExtra("train_img", model_train.get_image_path());
                sharedPreference.setIdClassCurrent(model_course.get_uuid());
                context.startService(intent);
                Intent playerIntent = new Intent(context, Act_PlayFilePro.class);
                context.startActivity(playerIntent);
            } else if (list_files.get(position).getFile().getType() == 1) {
                try {
                    ((Act_Course_Single) context).play_video(file_path, list_files.get(position).getUuid(), "offline");
                } catch (Exception e) {
                }
            } else if (list_files.get(position).getFile().getType() == 3 || list_files.get(position).getFile().getType() == 4) {
                show_pdffile(file_path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Streams a file's online path through the host activity's video player for prices "0" and
     * "-2", and shows the buy dialog for any other price. All exceptions are dropped without
     * logging.
     */
    public void play_online(List<Obj_Data> list_files, int position) {
        try {
            if(list_files == null) {
                list_files = this.list_files;
            }
                if (list_files.get(position).getPrice().equals("-2") || list_files.get(position).getPrice().equals("0")) {
                    try {
                        ((Act_Course_Single) context).play_video(list_files.get(position).getFile().getOnline_path(), list_files.get(position).getUuid(), "online");
                    } catch (Exception e) {
                    }
                } else {
                    showdialogBuy();
                }

        } catch (Exception e) {
        }
    }

    /**
     * Decrypts the stored PDF at pdfPath into a temporary namePdfFile.pdf while a cancelable
     * progress dialog is shown, then opens Pdfact. Run it only after show_pdffile has set pdfPath.
     */
    public class DownloadFileAsync extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The negative button cancels the task, and that cancel also ends the progress
            // dialog's use here.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("در حال آماده سازی پخش فایل متنی ...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "توقف آماده سازی", (dialog, which) -> {
                DownloadFileAsync.this.cancel(true);
            });
            mProgressDialog.show();
        }

        /**
         * The source file is looked up as type 3 under the encoded name of pdfPath. It is streamed
         * through AES/CTR/NoPadding, with the key from Global.getkf(0), into the temporary file in
         * 1 MiB chunks, and each chunk publishes a percentage.
         */
        @Override
        protected String doInBackground(Object[] params) {
            File file = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(pdfPath), 3);
            File mfile = new File(Global.getProviderFindFile(context).getLocalDirFilePdf() + "/namePdfFile.pdf");
            InputStream in = null;
            OutputStream out = null;
            SecretKeySpec secretKey;
            byte[] key;
            String key1 = "0000000000000000";
            try {
                try {
                    in = new FileInputStream(file);
                    out = new FileOutputStream(mfile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                IvParameterSpec ivspec = new IvParameterSpec(key1.getBytes());
                String key_value = Global.getkf(0);
                key = key_value.getBytes();
                secretKey = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec);
                CipherInputStream cis = new CipherInputStream(in, cipher);
                // CTR mode without padding yields exactly as many bytes as it reads, so total
                // reaches fileSize at the end and the last update is 100.
                int fileSize = (int) file.length();
                try {
                    byte[] d = new byte[1024*1024];
                    long total = 0;
                    int count;
                    while ((count = cis.read(d)) != -1) {
                        total+= count;
                        // total is a long, so total * 100 cannot overflow before the division. For
                        // example, with a 4,000,000-byte file, the first chunk of 1,048,576 bytes
                        // gives 104,857,600 / 4,000,000 = 26 percent.
                        publishProgress(new String[]{"" + (int) ((total * 100) / fileSize)});
                        out.write(d, 0, count);
                    }
                } finally {
                    // Both streams are closed even when reading or writing throws; all exceptions
                    // end with a null result, and onPostExecute then checks for the output file.
                    cis.close();
                    out.close();
                }
            }catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            Log.d("ANDRO_ASYNC", ((String[]) values)[0]);
            mProgressDialog.setProgress(Integer.parseInt(((String[]) values)[0]));
        }

        /**
         * Opens Pdfact only if namePdfFile.pdf, looked up as type 3, exists; otherwise it shows an
         * error toast.
         */
        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            if(Global.getProviderFindFile(context).getFileByType("namePdfFile.pdf", 3).exists()) {
                startActivity(new Intent(context, Pdfact.class));
            }else {
                Toast.makeText(context, "اشکال در اجرای فایل", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sets the product and file type that every list and download-all request sends. The activity
     * argument is not used.
     */
    public void set_uuid_typefile(String id, int type_file, Activity activity) {
        this.product_uuid = id;
        this.type_file = type_file;
    }



    /**
     * Base64-decodes the value, decrypts it with AES/CBC/PKCS5Padding using the key from
     * Global.getkt(0) and a fixed IV, and returns the result as UTF-8 text. A wrong key or corrupt
     * input throws one of the declared exceptions, and callers then keep an empty path.
     */
    public String decrypte_link(String encryptedValue) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String decryptedValue;
        byte[] encByte = encryptedValue.getBytes();
        String key_link = Global.getkt(0);
        byte[] b = key_link.getBytes();
        SecretKeySpec secretKey;

        String key1 = "0000000000000000";
        IvParameterSpec ivspec = new IvParameterSpec(key1.getBytes());

        secretKey = new SecretKeySpec(b, "AES");
        Cipher cipher;

        {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec);
            byte[] d = cipher.doFinal(Base64.decode(encByte, Base64.DEFAULT));
            // each zero byte in the result shortens it by one byte at the end
            int count = 0;
            for (int i = d.length - 1; i >= 0; i--)
                if (d[i] == 0)
                    count++;

            byte[] b_decrypt;
            // Drops as many bytes from the end as there are zero bytes anywhere in the result. For
            // example, 20 decrypted bytes containing 2 zeros become the first 18 bytes.
            if (count > 0) {
                b_decrypt = new byte[d.length - count];
                System.arraycopy(d, 0, b_decrypt, 0, (d.length - count));
                decryptedValue = new String(b_decrypt, "UTF-8");
            } else {
                decryptedValue = new String(d, "UTF-8");
            }

        }

        return decryptedValue;
    }

    /**
     * Makes the download-all button clickable again so that the user can retry after a failure.
     */
    @Override
    public void onFailure_all_files(String msg) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        layoutDownloadAll.setClickable(true);
    }

    @Override
    public void onServerFailure_all_files(Ser_all_file model) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutDownloadAll.setClickable(true);
    }

    @Override
    public void showWait_all_files() {
        loadingIndicator.setVisibility(View.VISIBLE);
        textDownload.setVisibility(View.INVISIBLE);
        layoutRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWait_all_files() {
        loadingIndicator.setVisibility(View.INVISIBLE);
        textDownload.setVisibility(View.VISIBLE);
    }



    public void cancel_asyntask() {
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    /**
     * Applies the server's bookmark answer to the row and icon saved by set_clicked_fav: 1 shows
     * the filled icon and an added toast, while any other value shows the plain icon and a removed
     * toast. A false status changes nothing.
     */
    @Override
    public void Favorite_Store(Ser_Favorite_Store body) {
        try {
            if (body.isStatus()) {
                sharedPreference.setfav_file(true);
                Toast toast;

                if (body.getBookmark() == 1) {
                    list_files.get(position).setBookmark(1);
                    iv_fav.setImageResource(R.drawable.ic_baseline_bookmark_red_24);
                    toast = Toast.makeText(context, "به لیست علاقه مندی ها اضافه شد", Toast.LENGTH_SHORT);
                } else {
                    list_files.get(position).setBookmark(0);
                    iv_fav.setImageResource(R.drawable.ic_baseline_bookmark_24);
                    toast = Toast.makeText(context, "از لیست علاقه مندی ها حذف شد", Toast.LENGTH_SHORT);
                }
                toast.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailureFav(String msg) {
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerFailureFav(Ser_Favorite_Store body) {
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        layoutRetry.setVisibility(View.VISIBLE);
    }

    /**
     * pb_fav and iv_fav come from set_clicked_fav, so these two callbacks rely on that call having
     * stored them first.
     */
    @Override
    public void showWaitFav() {
        pb_fav.setVisibility(View.VISIBLE);
        iv_fav.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitFav() {
        pb_fav.setVisibility(View.GONE);
        iv_fav.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the download-all response. It replaces list_allfiles, reloads the product's media
     * rows, records whether any exist, copies matching statuses by token as Get_List_Files does,
     * and then queues the eligible files.
     */
    @Override
    public void Get_List_File_all_filess(Ser_all_file model) {
        try {
            list_downloaded_file_is_null = true;
            if(!list_allfiles.isEmpty()) {
                list_allfiles.clear();
            }
            if(!lst_media_mob_by_status.isEmpty()) {
                lst_media_mob_by_status.clear();
            }
            list_allfiles.addAll(model.getData());
            dbInst.open();
            lst_media_mob_by_status = dbInst.SELECT_LISTMEDIA(product_uuid);
            dbInst.close();
            if (lst_media_mob_by_status.size() > 0)
                list_downloaded_file_is_null = false;
            for (int i = 0; i < lst_media_mob_by_status.size(); i++) {
                checkexisted = false;
                for (int j = 0; j < list_allfiles.size(); j++) {
                    String file_path = "";
                    try {
                        file_path = decrypte_link(list_allfiles.get(j).getFile().getPath());
                    } catch (UnsupportedEncodingException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                    if (file_path.contains(lst_media_mob_by_status.get(i).getToken())) {
                        list_allfiles.get(j).setStatus(lst_media_mob_by_status.get(i).getStatus());
                        checkexisted = true;
                        break;
                    }
                }

            }
            start_alldownload(list_allfiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only files priced "-2" or "0" whose status is not 2 are queued, and each one is passed to
     * insertFileForAllDownload. If none qualify, a toast says there is nothing to download;
     * otherwise one download list is opened for all of them.
     */
    private void start_alldownload(List<Obj_Data> list1) {
        try {
            boolean no_free_file = true;
            for (int i = 0; i < list1.size(); i++) {
                String price = list1.get(i).getPrice();
                if(!price.equals("-1") && !price.equals("-3") && (price.equals("-2") || price.equals("0")))
                    if (list1.get(i).getStatus() != 2) {
                        insertFileForAllDownload(list1 ,i);
                        no_free_file = false;
                    }
            }
            // Any download list already open is finished first, so the newly started one is the
            // only one shown.
            if(Act_ListDownload.getInstance() != null)
                Act_ListDownload.getInstance().finish();
            if (no_free_file) {
                Toast.makeText(context, "فایلی برای دانلود وجود ندارد!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, Act_ListDownload.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.anim_scale_in,R.anim.anim_scale_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bulk download is refused while DlResumService is running and requires a login, which
     * otherwise opens the login dialog. It also needs the price from the last list response, and
     * "-3" shows a purchase-first toast.
     */
    public void rl_click_download_all() {
        try {
            Toast toast;
            if(!isMyServiceRunning(DlResumService.class)) {
                if (sharedPreference.isLoggedIn()) {
                    if(!price.equals("-3")) {
                        listFilesPresenter.Get_all_file(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, type_file, 0);
                        return;
                    } else
                        toast = Toast.makeText(context, "بعد از خرید کلاس قادر به دانلود فایل ها هستید", Toast.LENGTH_SHORT);
                } else {
                    showdialogin();
                    return;
                }
            } else toast = Toast.makeText(context, "بعد از اتمام دانلود فعلی این قابلیت فعال می شود",Toast.LENGTH_SHORT);

            toast.show();
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * All three logout responses do the same thing: they clear the stored session and restart
     * Splash in a new, cleared task.
     */
    @Override
    public void onFailure_logout(String msg) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change body) {
        try {
            sharedPreference.logoutUser();
            Intent intent = new Intent(context, Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(context, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    /**
     * Sends the logout request and then, without waiting for its reply, clears the session,
     * restarts Splash in a cleared task and finishes the host activity.
     */
    @Override
    public void SetLogOut() {
        try {
            listFilesPresenter.Logout(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    Global.getAndroidDeviceId(),
                    Global.getMacAddr(),0
            );

            sharedPreference.logoutUser();
            Intent intent = new Intent(getActivity(), Splash.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the wallet payment dialog. When prices are active, it pays for the file at the host
     * activity's itemPosition; otherwise it pays for the whole course. Users who are not logged in
     * get the login dialog instead.
     */
    @Override
    public void Payment(boolean active_price1) {
        try {
            if (sharedPreference.isLoggedIn()) {
                Intent intent;
                if(active_price1) {
                    intent = new Intent(context, DialogOnlineWalletPayment.class);
                    intent.putExtra("uuid_value", list_files.get(((Act_Course_Single) context).itemPosition).getUuid());
                    intent.putExtra("price", list_files.get(((Act_Course_Single) context).itemPosition).getPrice());
                    intent.putExtra("type_param", "file");
                    intent.putExtra("product_uuid", product_uuid);
                }
                else {
                    intent = new Intent(context, DialogOnlineWalletPayment.class);
                    intent.putExtra("uuid_value", product_uuid);
                    intent.putExtra("price", model_course.getPrice());
                    intent.putExtra("type_param", "course");
                    intent.putExtra("product_uuid", product_uuid);
                }
                startActivity(intent);
            } else {
                showdialogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(context, v -> {
            Dialog_CustomeInst.dismiss();
            startActivity(new Intent(context, Act_Login.class));
        }, v -> Dialog_CustomeInst.dismiss());
        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }

    /**
     * Confirming the dialog calls Payment with the config flag active_price, which decides whether
     * a single file or the course is bought.
     */
    private void showdialogBuy() {
        Dialog_CustomeInst = new Dialog_Custom(context,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
                Payment(active_price);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });
        Dialog_CustomeInst.setTitle("خرید");
        Dialog_CustomeInst.setMessag("برای استفاده از درس ها ابتدا باید خریداری کنید");
        Dialog_CustomeInst.setOkText("مایل به خریدم");
        Dialog_CustomeInst.setCancelText("بیخیال");
        Dialog_CustomeInst.show();
    }


    /**
     * After a successful claim, the row's price becomes "-2" so that later taps treat it as
     * granted. A download claim marks the row and opens the download list for fileUuid, and shows
     * the server message if it is not empty; a watch claim streams the stored base URL plus url in
     * Act_VideoPlayer.
     */
    @Override
    public void response_freeFile(Ser_Favorite_Store body, String url, int position, Adapter_List_File_New.TYPE_FREE_FILE type_free_file , String pb_show_watermark) {
        if(body != null) {
            if(body.isStatus()) {
                list_files.get(position).setPrice("-2");
                if(type_free_file == Adapter_List_File_New.TYPE_FREE_FILE.DOWNLOAD) {
                    adapter.setStatus(position, url);
                    Intent intent = new Intent(context, Act_ListDownload.class);
                    intent.putExtra("id_file", fileUuid);
                    startActivity(intent);
                    if(!body.getMessage().equals("")) Toast.makeText(context, "" + body.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, Act_VideoPlayer.class);
                    intent.putExtra("file_name", sharedPreference.get_file_url() + url);
                    intent.putExtra("type", pb_show_watermark);
                    intent.putExtra("favVisibility" , false);
                    intent.putExtra("watermarkable" , list_files.get(position).getFile().getWatermarkable());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onFailure_freeFile(String msg , Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
    }

    @Override
    public void onServerFailure_freeFile(Ser_Favorite_Store body , Adapter_List_File_New.TYPE_FREE_FILE type_free_file , int position) {
        if(body != null)
            Log.e("freefile" , "" + body.isStatus());
    }

    @Override
    public void showWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        showLoading(type_free_file, position);
    }

    @Override
    public void removeWait_freeFile(Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        hideLoading(type_free_file, position);
    }


    /**
     * Shows only one spinner per row, for the download or the online action, and redraws the list
     * so that the adapter shows it.
     */
    public void showLoading(Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        if(type_free_file == Adapter_List_File_New.TYPE_FREE_FILE.DOWNLOAD) {
            list_files.get(position).setLoadingOnline(false);
            list_files.get(position).setLoadingDownload(true);
        } else {
            list_files.get(position).setLoadingOnline(true);
            list_files.get(position).setLoadingDownload(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void hideLoading(Adapter_List_File_New.TYPE_FREE_FILE type_free_file, int position) {
        if(type_free_file == Adapter_List_File_New.TYPE_FREE_FILE.DOWNLOAD) {
            list_files.get(position).setLoadingDownload(false);
        } else {
            list_files.get(position).setLoadingOnline(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the path for DownloadFileAsync to read, then offers a choice between an external
     * reader and the local decrypting viewer.
     */
    private void show_pdffile(String file_path) {
        pdfPath = file_path;
        showDialogPdfReader();
    }

    private void showDialogPdfReader() {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_pdfreader, null);

        view.findViewById(R.id.tvExternal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.openWithExternalPdfReaderGarvidor(pdfPath , context);
            }
        });

        view.findViewById(R.id.tvLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier decrypt task is cancelled before a new one starts, so two tasks do
                // not write the same temporary file.
                if(downloadTask != null) {
                    downloadTask.cancel(true);
                }
                downloadTask = new DownloadFileAsync();
                downloadTask.execute(new String[]{""});
            }
        });

        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
    }

    /**
     * Removes the decrypted temporary PDF; it runs on resume and on destroy, so the plain copy
     * does not outlive the viewing.
     */
    private void deleteTempPdf() {
        File file = Global.getProviderFindFile(context).getFileByType("namePdfFile.pdf", 3);
        if(file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Unregisters the broadcast receiver that onResume registered and deletes any decrypted PDF
     * that is left.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        deleteTempPdf();
    }
}
