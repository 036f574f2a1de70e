/*
 * Lets the user write a text article, or edit an existing one, and submit it to the server.
 * onViewCreated binds the views. When a positive content id came in the arguments, it loads that
 * piece through loadArtical and fills the form with setView. The check boxes keep three 0/1 flags
 * in fields, while a plate picker and a tag picker run as separate activities whose results arrive
 * in onActivityResult and update plateId and respList. The host calls sendMediaMsg to submit: a
 * content id of 0 posts a new article as form fields, any other id sends a JSON update, and either
 * success finishes the host activity.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.InformationResp;
import com.ixnevex.matrixnum.binder.adapter.TagItemAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventManusRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.AdvisoryPlatActivity;
import com.ixnevex.matrixnum.ui.activity.MatrixTagActivity;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MediaArticleFragment extends TMFragment {
    private Disposables disposables = new Disposables();

    private EditText etTitle;
    private EditText etComtent;
    private TextView tvAdvisory;
    private CheckBox allowComm;
    private CheckBox commNeedCheck;
    private CheckBox original;
    private LinearLayout lineatTag;

    private MDProgressDialog mdProgressDialog;
    private Context mContext;
    /**
     * 0/1 flags mirrored from the three check boxes by the listeners in setListener; setView seeds
     * them from a loaded piece.
     */
    private int isCheckComm = 0;
    private int isComment = 0;
    private int isOriginal = 0;
    /**
     * Plate chosen in the plate picker under request 10110; it stays 0 until one is picked and is
     * sent only with a new article.
     */
    private int plateId;

    /**
     * 0 means a new article; a positive id means edit mode, which loads the piece and makes
     * sendMediaMsg send an update instead.
     */
    private int contentId;
    /** What a new piece is sent as besides its text: its type (1 article) and media (setMedia). */
    private int type = 1;
    /**
     * Media for a new article, set through setMedia before sendMediaMsg; img starts empty and
     * thumbnail is null until then.
     */
    private String img = "";
    private String thumbnail;
    /**
     * Piece loaded in edit mode; null until loadArtical succeeds, and while it is null
     * sendMediaMsg does nothing in edit mode.
     */
    private InformationResp.Information information;
    /**
     * Selected tags shown in the horizontal list; the adapter holds this same list, so it is
     * cleared and refilled in place and then notified rather than replaced.
     */
    private ArrayList<GroupResp> respList =new ArrayList<>();
    private TagItemAdapter itemAdapter;
    private RecyclerView recyclerType;
    private TextView searchType;

    /**
     * The id is read back in onViewCreated; pass 0 to write a new article.
     */
    public static MediaArticleFragment newInstance(int contentId) {
        MediaArticleFragment fragment = new MediaArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_article_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etTitle = view.findViewById(R.id.media_title);
        etComtent = view.findViewById(R.id.edit_comtent);
        tvAdvisory = view.findViewById(R.id.tv_advisory);
        allowComm = view.findViewById(R.id.allow_comm);
        commNeedCheck = view.findViewById(R.id.comm_need_check);
        original = view.findViewById(R.id.original);
        this.lineatTag = view.findViewById(R.id.lineat_tag);

        searchType = view.findViewById(R.id.search_type);
        recyclerType = view.findViewById(R.id.recycler_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerType.setLayoutManager(linearLayoutManager);
        itemAdapter = new TagItemAdapter(respList);
        recyclerType.setAdapter(itemAdapter);

        mContext = view.getContext();
        mdProgressDialog = new MDProgressDialog(mContext);

        // Arguments are read after the views are bound because loading a piece writes straight
        // into them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            contentId = bundle.getInt("content_id");
        }

        // Only a positive id loads; 0 or a missing argument leaves the form empty for a new
        // article.
        if (contentId > 0) {
            loadArtical();
        }
        setListener();
    }

    /**
     * Fetches the piece on an io thread and handles it on the main thread; a response without
     * information leaves the form untouched, and errors are only printed. The subscription is kept
     * in disposables so onDestroyView can drop it.
     */
    private void loadArtical() {
        Disposable disposable = Api.getInstance().service.getManusInformation(contentId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(resp -> {
                    if (resp.information != null) {
                        information = resp.information;
                        setView();
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }



    private void setView() {
        etTitle.setText(information.title);
        etComtent.setText(information.content);

        isComment = information.is_comment;
        isCheckComm = information.is_check_comment;
        isOriginal = information.is_original;

        allowComm.setChecked(isComment == 1);
        commNeedCheck.setChecked(isCheckComm == 1);
        original.setChecked(isOriginal == 1);
        // Tags from the piece count as already chosen, so each is marked checked before the tag
        // picker sees them and the search hint is hidden; a piece with no tags keeps the current
        // list.
        if (information.tagList != null && !information.tagList.isEmpty()) {
            respList.clear();
            respList.addAll(information.tagList);
            for (GroupResp resp:respList) {
                resp.isChecked = true;
            }
            itemAdapter.notifyDataSetChanged();
            searchType.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        tvAdvisory.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AdvisoryPlatActivity.class);
            // Request code 10110 is matched in onActivityResult to read the chosen plate.
            startActivityForResult(intent, 10110);
        });

        allowComm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isComment = 1;
            } else {
                isComment = 0;
            }
        });

        commNeedCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isCheckComm = 1;
            } else {
                isCheckComm = 0;
            }
        });

        original.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isOriginal = 1;
            } else {
                isOriginal = 0;
            }
        });

        // Sends the current tags and type 1 to the tag picker; its answer comes back under request
        // 11001 and counts only with result code 11002.
        lineatTag.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MatrixTagActivity.class);
            intent.putParcelableArrayListExtra("datas",respList);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 11001);
        });

        // Tapping any tag reopens the picker, the same as tapping the tag row.
        itemAdapter.setOnItemClickListener((position)->{
            lineatTag.performClick();
        });
    }

    /** Sends a new piece as type (the publish menu's number) with its media, comma-joined. */
    public void setMedia(int type, String img, String thumbnail) {
        this.type = type;
        this.img = img;
        this.thumbnail = thumbnail;
    }

    /**
     * Checks the form, joins the tag ids and picks create or update by contentId; a failed check
     * shows a toast and sends nothing.
     */
    public void sendMediaMsg() {
        String title = etTitle.getText().toString().trim();
        String content = etComtent.getText().toString().trim();

        // Length is counted after trimming, so four characters padded with spaces still fail, and
        // exactly 20 passes.
        if (title.length() < 5 || title.length() > 20) {
            UITools.toastShowLong(getActivity(), "标题长度为5-20个字" );
            return;
        }

        if (TextUtils.isEmpty(content)) {
            UITools.toastShowLong(getActivity(), "文章内容不能为空");
            return;
        }
        // Each id is followed by a comma: ids 3 and 7 give "3,7,". With no tags, tagIds stays
        // null.
        String tagIds=null;
        for (GroupResp resp:respList) {
            tagIds=TextUtils.isEmpty(tagIds)?resp.id +"," : tagIds+resp.id +",";
        }
        // New article: everything goes as separate fields, including plateId, the setMedia values
        // and the three flags.
        if (contentId == 0) {
            mdProgressDialog.show();
            Disposable disposable = Api.getInstance().service.
                    addArticle(ServerConfig.getUserId(getActivity()), title, content,
                            img, isCheckComm, isComment, isOriginal, plateId, type,
                            thumbnail, tagIds).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(baseResult -> {
                        mdProgressDialog.dismiss();
                        // Prefers the server's showMsg and falls back to message when it is empty.
                        if (!TextUtils.isEmpty(baseResult.showMsg)) {
                            UITools.toastShowLong(mContext, baseResult.showMsg);
                        } else {
                            UITools.toastShowLong(mContext, baseResult.message);
                        }

                        getActivity().finish();
                    }, throwable -> {
                        mdProgressDialog.dismiss();
                        UITools.toastShowLong(getActivity(), throwable.getMessage());
                        throwable.printStackTrace();
                    });
            disposables.add(disposable);
        } else {
            // Edit mode needs the loaded piece for its id and images; if it hasn't arrived yet,
            // the call returns without a toast.
            if (information == null) {
                return;
            }
            mdProgressDialog.show();
            // Builds a fresh object so only these fields are serialized. Title, text, flags and
            // tags come from the form, while id, img and imageArrs are kept from the loaded piece
            // and type is fixed at 1.
            InformationResp.Information infomartion = new InformationResp.Information();
            infomartion.informationId = information.informationId;
            infomartion.title = title;
            infomartion.content = content;
            infomartion.img = information.img;
            infomartion.imageArrs = information.imageArrs;
            infomartion.is_comment = isComment;
            infomartion.is_check_comment = isCheckComm;
            infomartion.is_original = isOriginal;
            infomartion.type = 1;
            infomartion.tagIds = tagIds;

            String json = new Gson().toJson(infomartion);
            RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Disposable disposable = Api.getInstance().service.
                    updataManusInfo(rb).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(baseResult -> {
                        UITools.toastShowLong(getActivity(), baseResult.message);
                        mdProgressDialog.dismiss();
                        // Tells other screens showing this piece to reload before the activity
                        // closes.
                        EventBus.getDefault().post(new EventManusRefresh());
                        getActivity().finish();
                    }, throwable -> {
                        throwable.printStackTrace();
                        UITools.toastShowLong(getActivity(), throwable.getMessage());
                        mdProgressDialog.dismiss();

                    });
            disposables.add(disposable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers must return data; a pick that comes back with no intent changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == 10110) {
            // A missing plate id reads as 0.
            plateId = data.getIntExtra("plate_id", 0);
            String plateName = data.getStringExtra("plate_name");
            tvAdvisory.setText(plateName);
        } else if (requestCode == 11001 && resultCode == 11002) {
            try {
                ArrayList<GroupResp> tagDatas = data.getParcelableArrayListExtra("datas");
                respList.clear();
                // An empty answer clears all tags and shows the search hint again.
                if (!tagDatas.isEmpty()){
                    respList.addAll(tagDatas);
                    searchType.setVisibility(View.GONE);
                }else {
                    searchType.setVisibility(View.VISIBLE);
                }
                itemAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops pending callbacks from touching views that no longer exist.
        disposables.clear();
        super.onDestroyView();
    }


}
