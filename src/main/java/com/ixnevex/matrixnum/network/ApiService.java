/*
 * Declares the matrix module's Retrofit endpoints as RxJava2 Observables; Api creates the
 * implementation with the app's base address and signing interceptor. Paths are relative with no
 * leading slash, so Retrofit resolves them under the base address's path. GET methods send their
 * arguments as URL query parameters. The @FormUrlEncoded POST methods send theirs as an
 * application/x-www-form-urlencoded body, except updataManusInfo, which posts a prepared
 * RequestBody. Nothing is sent until a caller subscribes.
 */
package com.ixnevex.matrixnum.network;

import com.ixnevex.matrixnum.bean.BaseResult;
import com.ixnevex.matrixnum.bean.ContentResult;
import com.ixnevex.matrixnum.bean.GroupInfo;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.GroupShortResult;
import com.ixnevex.matrixnum.bean.InformationResp;
import com.ixnevex.matrixnum.bean.LikeResult;
import com.ixnevex.matrixnum.bean.ManusItems;
import com.ixnevex.matrixnum.bean.ListResult;
import com.ixnevex.matrixnum.bean.MatrixInfo;
import com.ixnevex.matrixnum.bean.MatrixPageResult;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.bean.PlateResp;
import com.ixnevex.matrixnum.bean.PublishMenuResult;
import com.ixnevex.matrixnum.bean.StarResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The matrix (media account) endpoints, called through {@link Api#service}. */
public interface ApiService {

    /**
     * These are compile-time constants so the method annotations below can refer to them. Each
     * string must match the server's path exactly, spelling included.
     */
    String PUBLISH_MENU = "fcmatrix/Matrix/getPublishMenu";
    /**
     * GET endpoints take their arguments in the URL: contentListForGrasslandRecommend(5,
     * "selected", 2) asks for ...?user_id=5&type=selected&page=2.
     */
    String RECOMMEND_CONTENT_LIST = "fcmatrix/Content/contentListForGrasslandRecommend";
    String FOLLOW_MATRIX = "fcmatrix/Matrixfollow/followMatrix";
    String CANCEL_FOLLOW_MATRIX = "fcmatrix/Matrixfollow/cancelFollowMatrix";
    /**
     * ADD_COMPLAINT carries community_id and org_id but no user id field.
     */
    String ADD_COMPLAINT = "fcmatrix/Complaint/addComplaint";
    String ADD_CONTENT_SCAN = "fcmatrix/Content/addContentScan";
    String DELETE_CONTENT = "fcmatrix/Content/deletContent";
    /**
     * LIKE_MIC is the only path whose ids are long, and its method returns LikeResult instead of
     * BaseResult.
     */
    String LIKE_MIC = "fcmatrix/Mic/likeMic";
    String ADD_FOOTPRINT = "fcmatrix/Footprint/addFootprint";
    String INC_INFORMATION_NUM = "fcmatrix/Content/incInformationNum";
    /**
     * ADD_ARTICLE is form-encoded with eleven fields, while the edit path UPDATE_MANUS_INFO takes
     * a JSON body instead.
     */
    String ADD_ARTICLE = "fcmatrix/Manuscript/addArticle";
    String MANUS_INFORMATION = "fcmatrix/Manuscript/getManusInformation";
    /**
     * Used by updataManusInfo, the only endpoint that posts a raw body rather than form fields.
     */
    String UPDATE_MANUS_INFO = "fcmatrix/Manuscript/updataManusInfo";
    String PUBLISH_PLATES = "fcmatrix/Manuscript/getPublishPlates";
    /**
     * TAG_LIST, PUBLISH_PLATES and CLASS_LIST take no arguments; their methods wrap the answers in
     * ListResult.
     */
    String TAG_LIST = "fcmatrix/Manuscript/getTagList";
    String FOLLOW_GROUP = "fcmatrix/Group/followGroup";
    /**
     * GROUP_SHORT_LIST and GROUP_MIC_LIST share cls_type and id; only the short list also takes
     * sort.
     */
    String GROUP_SHORT_LIST = "fcmatrix/Group/getGroupShortList";
    String GROUP_MIC_LIST = "fcmatrix/Group/getGroupMicList";
    String CLASS_LIST = "fcmatrix/Group/getClassList";
    String FOLLOW_LIST = "fcmatrix/Matrixfollow/getFollowList";
    String MANUSCRIPT_LIST = "fcmatrix/Manuscript/getManuscriptList";
    /**
     * ADD_STAR and DELETE_STAR take different ids: adding takes a content_id, removing takes a
     * star_id. To undo a star, the caller therefore needs the star's own id.
     */
    String ADD_STAR = "fcmatrix/Star/addStar";
    String DELETE_STAR = "fcmatrix/Star/deleteStar";
    String MATRIX_CONTENT_LIST = "fcmatrix/Content/getMatrixContentList";
    /**
     * Takes the same three fields as INC_INFORMATION_NUM (user_id, ext_id, id), on a different
     * path.
     */
    String INC_THEME_IN_INFORMATION_NUM = "fcmatrix/Content/incThemeInInformationNum";

    /** What the user may publish, and the state of their media account. */
    @GET(PUBLISH_MENU)
    Observable<PublishMenuResult> getPublishMenu(@Query("user_id") int userId);

    /** One page of the recommended content of the given kind (e.g. "selected"). */
    @GET(RECOMMEND_CONTENT_LIST)
    Observable<ContentResult> contentListForGrasslandRecommend(@Query("user_id") int userId,
                                                               @Query("type") String type,
                                                               @Query("page") int page);

    /**
     * Sends the form fields matrix_id then user_id; the argument order is matrix first, unlike the
     * user-first GET calls above.
     */
    @FormUrlEncoded
    @POST(FOLLOW_MATRIX)
    Observable<BaseResult> followMatrix(@Field("matrix_id") int matrixId, @Field("user_id") int userId);

    /**
     * Takes exactly the same fields as followMatrix, so the two differ only in path.
     */
    @FormUrlEncoded
    @POST(CANCEL_FOLLOW_MATRIX)
    Observable<BaseResult> cancelFollowMatrix(@Field("matrix_id") int matrixId, @Field("user_id") int userId);

    /** Reports a content (targetId of type) with the user's reason. */
    @FormUrlEncoded
    @POST(ADD_COMPLAINT)
    Observable<BaseResult> addComplaint(@Field("community_id") int communityId, @Field("org_id") int orgId,
                                        @Field("type") int type, @Field("target_id") int targetId,
                                        @Field("content") String content);

    /**
     * Sends no user id: only content_id and type reach the server, apart from the signed headers.
     */
    @FormUrlEncoded
    @POST(ADD_CONTENT_SCAN)
    Observable<BaseResult> addContentScan(@Field("content_id") int contentId, @Field("type") int type);

    /**
     * Sends the user_id along with the content_id and type; the caller chooses the type value.
     */
    @FormUrlEncoded
    @POST(DELETE_CONTENT)
    Observable<BaseResult> deletContent(@Field("content_id") int contentId, @Field("type") int type,
                                        @Field("user_id") int userId);

    /** Likes the community post, or takes the like back when it is liked. */
    @FormUrlEncoded
    @POST(LIKE_MIC)
    Observable<LikeResult> likeMic(@Field("mic_id") long micId, @Field("member_id") long memberId);

    @FormUrlEncoded
    @POST(ADD_FOOTPRINT)
    Observable<BaseResult> addFootprint(@Field("share_id") int shareId, @Field("member_id") int memberId,
                                        @Field("title") String title, @Field("summary") String summary,
                                        @Field("thumbnail") String thumbnail, @Field("class_type") String classType,
                                        @Field("behavior_type") int behaviorType, @Field("ext_param") String extParam,
                                        @Field("source") int source);

    /**
     * id is a String field while ext_id is an int; both go into the form body as text anyway.
     */
    @FormUrlEncoded
    @POST(INC_INFORMATION_NUM)
    Observable<BaseResult> incInformationNum(@Field("user_id") int userId, @Field("ext_id") int extId,
                                             @Field("id") String id);

    /**
     * Mirrors incInformationNum field for field; only the path differs.
     */
    @FormUrlEncoded
    @POST(INC_THEME_IN_INFORMATION_NUM)
    Observable<BaseResult> incThemeInInformationNum(@Field("user_id") int userId, @Field("ext_id") int extId,
                                                    @Field("id") String id);

    /** Publishes a new article of the user (type 1) into plateId with the tags tagIds ("3,7,"). */
    @FormUrlEncoded
    @POST(ADD_ARTICLE)
    Observable<BaseResult> addArticle(@Field("user_id") int userId, @Field("title") String title,
                                      @Field("content") String content, @Field("img") String img,
                                      @Field("is_check_comment") int isCheckComment, @Field("is_comment") int isComment,
                                      @Field("is_original") int isOriginal, @Field("plate_id") int plateId,
                                      @Field("type") int type, @Field("thumbnail") String thumbnail,
                                      @Field("tag_ids") String tagIds);

    /** One of the user's articles, to edit it. */
    @GET(MANUS_INFORMATION)
    Observable<InformationResp> getManusInformation(@Query("content_id") int contentId);

    /** Saves an edited article: the body is an InformationResp.Information as JSON. */
    @POST(UPDATE_MANUS_INFO)
    Observable<BaseResult> updataManusInfo(@Body RequestBody body);

    /** The plates an article can be published into. */
    @GET(PUBLISH_PLATES)
    Observable<ListResult<PlateResp>> getPublishPlates();

    /** The tags an article can carry. */
    @GET(TAG_LIST)
    Observable<ListResult<GroupResp>> getTagList();

    /** Follows the class (group) id, or stops following it when followed. */
    @FormUrlEncoded
    @POST(FOLLOW_GROUP)
    Observable<BaseResult> followGroup(@Field("id") int id, @Field("member_id") int memberId);

    /**
     * One page of the contents of a class (clsType 1) or topic (2), sort 1 all, 2 newest, 3 most
     * viewed, with the class's or topic's counts.
     */
    @GET(GROUP_SHORT_LIST)
    Observable<GroupShortResult> getGroupShortList(@Query("cls_type") int clsType, @Query("id") int id,
                                                   @Query("sort") int sort, @Query("page") int page);

    /** One page of the community posts of a class (clsType 1) or topic (2). */
    @GET(GROUP_MIC_LIST)
    Observable<ListResult<MicInfos>> getGroupMicList(@Query("cls_type") int clsType, @Query("id") int id,
                                                     @Query("page") int page);

    /** The classes contents are filed in. */
    @GET(CLASS_LIST)
    Observable<ListResult<GroupInfo>> getClassList();

    /** The media accounts the user follows. */
    @GET(FOLLOW_LIST)
    Observable<ListResult<MatrixInfo>> getFollowList(@Query("user_id") int userId);

    /** The user's manuscripts, newest first. */
    @GET(MANUSCRIPT_LIST)
    Observable<ListResult<ManusItems>> getManuscriptList(@Query("user_id") int userId);

    /** Stars (collects) a content for the user. */
    @FormUrlEncoded
    @POST(ADD_STAR)
    Observable<StarResult> addStar(@Field("content_id") int contentId, @Field("member_id") int memberId);

    /** Takes a star back. */
    @FormUrlEncoded
    @POST(DELETE_STAR)
    Observable<BaseResult> deleteStar(@Field("star_id") int starId, @Field("member_id") int memberId);

    /** A media account with one page of its contents, newest first. */
    @GET(MATRIX_CONTENT_LIST)
    Observable<MatrixPageResult> getMatrixContentList(@Query("matrix_id") int matrixId, @Query("page") int page);
}
