/*
 * Holds one page of hot-search results as plain mutable state: paging counters on the outer class,
 * plus a list of nested ListBean entries that carry each item's identifiers, text, media links,
 * flags and counters. No method computes anything. Every getter returns its field unchanged and
 * every setter overwrites it, so data enters only through setters or direct field writes and
 * leaves through getters. There is no constructor, so a fresh instance has every int at 0 and
 * every reference null until something assigns it. Neither class synchronizes access, so an
 * instance shared between threads needs outside coordination.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * No field depends on another, and no setter validates, clamps or rejects its argument, so any
 * combination of values can be stored, including negative or contradictory paging numbers.
 */
public class HotSearchBean {

    /**
     * Starts at 0 on a new instance, so reading 0 here cannot by itself tell an empty result apart
     * from a value that was never set.
     */
    private int total;
    /**
     * Accepts any int, including 0 or a negative. A caller that divides by this value to work out
     * page counts must first guard against 0, or integer division throws ArithmeticException.
     */
    private int per_page;
    /**
     * Nothing checks that this lies between 1 and last_page. The class stores the number exactly
     * as given, so range checks belong to whoever reads it.
     */
    private int current_page;
    /**
     * Kept independently of total and per_page. For example, total 45 with per_page 10 gives 5
     * pages by ceiling division, but this field holds whatever was set and is never recomputed.
     */
    private int last_page;
    /**
     * A separate counter from last_page. Setting one does not update the other, so code comparing
     * them must expect that they can differ.
     */
    private int total_page;
    private int hot_plate_id;
    /**
     * Null on a new instance, so callers iterating getList() need a null check until setList has
     * run. Element order is whatever order the list was given in.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    /**
     * Overwrites the previous value with no range check. Negative numbers are stored as is.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Only assigns the field. It does not move any cursor or reload anything, and it does not
     * compare the value against last_page or total_page.
     */
    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getHot_plate_id() {
        return hot_plate_id;
    }

    /**
     * Stores the id as a plain int. Nothing links it to the plate ids held by the nested entries.
     */
    public void setHot_plate_id(int hot_plate_id) {
        this.hot_plate_id = hot_plate_id;
    }

    /**
     * Returns the stored list object itself rather than a copy, so adding or removing elements
     * through the returned list changes what this bean holds.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference. Later changes the caller makes to that list show up
     * through getList, and passing null makes getList return null again.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so instances can be created without an enclosing HotSearchBean and hold no
     * reference to one. Every field is independent storage, and each accessor pair reads or writes
     * exactly one field with no side effects.
     */
    public static class ListBean {

        /**
         * A separate field from information_id and plate_information_id. Each has its own
         * accessor, so setting one leaves the others at their previous value, or 0 if never set.
         */
        private int id;
        private int information_id;
        private int matrix_id;
        private int site_id;
        private String site_code;
        /**
         * One of three text fields with title-like names, alongside list_title and
         * information_title. No accessor falls back from one to another, so a caller that wants
         * the first non-null one must check them in its own order.
         */
        private String title;
        private String thumbnail;
        private String list_title;
        private String information_img;
        private String resource;
        /**
         * Stored apart from keywords. The two strings are never merged or kept in sync, so reading
         * only one of them can miss text that was stored in the other.
         */
        private String key_words;
        /**
         * Typed as Object, so any value can be stored here, including strings, lists, maps or
         * null. A caller must test with instanceof before casting, or a mismatched cast throws
         * ClassCastException.
         */
        private Object big_thumbs;
        private Object small_thumbs;
        private String banner_img;
        private String keywords;
        private String intro;
        private String url;
        /**
         * Also typed as Object, like content_sensitive_words below. Nothing here turns it into
         * text, so callers that expect a String must check its runtime type first.
         */
        private Object content;
        private Object content_sensitive_words;
        private int class_id;
        private String class_name;
        private String reporter;
        private String editor;
        private String author;
        private String push_source;
        private String source;
        private String position;
        /**
         * Longitude and latitude are held as text. Doing arithmetic on them means parsing, for
         * example with Double.parseDouble, which throws NumberFormatException on non-numeric text
         * and NullPointerException when the field is still null.
         */
        private String longitude;
        private String latitude;
        private String area_code;
        /**
         * The is_ fields are ints, not booleans, and any value is accepted. A stored 2 passes a
         * test written as value != 0 but fails one written as value == 1, so all readers should
         * use the same test.
         */
        private int is_comment;
        private int is_check_comment;
        private int is_ad;
        private int is_reprint;
        private int is_login;
        private int is_original;
        private int is_crond;
        private int is_show_operate;
        private int is_hot_search;
        /**
         * Each default_ counter sits next to a live counter, such as forward_num. No method adds
         * them together, so any displayed total has to be computed by the caller.
         */
        private int default_forward_num;
        private int forward_num;
        private int default_scan_num;
        private int scan_num;
        private int default_thumbs_up_num;
        private int thumbs_up_num;
        private int comment_num;
        private int comment_like_num;
        /**
         * Stored separately from show_comment_num below. Each has its own getter and setter, and
         * writing one leaves the other unchanged.
         */
        private int show_coment_num;
        private String about;
        private int show_comment_num;
        private int type;
        /**
         * The banner_used_ fields mix Object and int types: banner_used_type is an int defaulting
         * to 0, while the other three start as null and can hold any object.
         */
        private Object banner_used_id;
        private Object banner_module_name;
        private Object banner_used_title;
        private int banner_used_type;
        /**
         * The three coefficient fields are Strings. Multiplying a counter by one of them needs a
         * parse step, which fails on null or non-numeric text. Nothing in this class performs that
         * parse.
         */
        private String thumbs_up_coefficient;
        private String scan_coefficient;
        private String forward_coefficient;
        private int last_check_user_id;
        private String last_check_user;
        private String check_msg;
        private int device_id;
        /**
         * Held as an int, unlike create_time and state_time, which are Strings. Any conversion to
         * a date or time is up to the caller.
         */
        private int show_time;
        private int show_sort;
        private String content_audio_url;
        private String news_uuid;
        private int goods_id;
        private String moc_id;
        private int read_score;
        private String theme_color;
        private int grade_score;
        private int create_user_id;
        private String create_user;
        /**
         * A String, while update_time below is an Object. Code that formats both must handle the
         * two types differently and must check update_time's runtime type before treating it as
         * text.
         */
        private String create_time;
        private Object update_time;
        /**
         * The is_delete flag and delete_time below are set independently, so a nonzero flag can
         * coexist with a null time and the reverse.
         */
        private int is_delete;
        private Object delete_time;
        private String information_title;
        private String tag;
        /**
         * Typed as Object and null until set, while is_crond is a separate int, so the flag and
         * the time can disagree.
         */
        private Object crond_time;
        private String original_intro;
        private String original_url;
        /**
         * Both status and state are ints starting at 0, and neither is derived from the other.
         */
        private int status;
        private int state;
        private String module_name;
        private int used_id;
        private String func_name;
        private int plate_information_id;
        private int this_plate_id;
        private int is_current_site;
        private String state_time;
        private String state_user;
        private String style;
        /**
         * The sort and top fields default to 0. This class only carries them; it never orders any
         * list by them.
         */
        private int sort;
        private int top;
        private String this_plate_name;
        private String plate_name;
        private String matrix_name;
        private String matrix_logo;
        private String time;
        private String tags;
        private String h5url;
        private String share_url;
        private String preview_url;
        private int is_adv;
        private int is_tibetan;
        private String img;
        private Object module_info;
        /**
         * The plate_id and plate_ids fields are separate List<Integer> fields that start as null.
         * Elements can be null, so auto-unboxing an element into an int throws
         * NullPointerException.
         */
        private List<Integer> plate_id;
        /**
         * The covers and images lists are null until set. Callers should check for null before
         * calling size or iterating.
         */
        private List<String> covers;
        private List<Integer> plate_ids;
        private List<String> images;

        /**
         * Returns the field as stored, or 0 if it was never set.
         */
        public int getPlate_information_id() {
            return plate_information_id;
        }

        public void setPlate_information_id(int plate_information_id) {
            this.plate_information_id = plate_information_id;
        }

        public String getState_time() {
            return state_time;
        }

        public void setState_time(String state_time) {
            this.state_time = state_time;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        /**
         * Returns only the status field. The state field is read through getState.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public int getUsed_id() {
            return used_id;
        }

        public void setUsed_id(int used_id) {
            this.used_id = used_id;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

        public int getInformation_id() {
            return information_id;
        }

        public void setInformation_id(int information_id) {
            this.information_id = information_id;
        }

        public int getMatrix_id() {
            return matrix_id;
        }

        public void setMatrix_id(int matrix_id) {
            this.matrix_id = matrix_id;
        }

        public int getSite_id() {
            return site_id;
        }

        public void setSite_id(int site_id) {
            this.site_id = site_id;
        }

        public String getSite_code() {
            return site_code;
        }

        public void setSite_code(String site_code) {
            this.site_code = site_code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getList_title() {
            return list_title;
        }

        public void setList_title(String list_title) {
            this.list_title = list_title;
        }

        public String getInformation_img() {
            return information_img;
        }

        public void setInformation_img(String information_img) {
            this.information_img = information_img;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getKey_words() {
            return key_words;
        }

        public void setKey_words(String key_words) {
            this.key_words = key_words;
        }

        /**
         * Returns the stored object exactly as assigned, which may be null or any type, so cast
         * only after an instanceof check.
         */
        public Object getBig_thumbs() {
            return big_thumbs;
        }

        /**
         * Accepts any object, including null, and keeps the reference without copying or
         * converting it.
         */
        public void setBig_thumbs(Object big_thumbs) {
            this.big_thumbs = big_thumbs;
        }

        public Object getSmall_thumbs() {
            return small_thumbs;
        }

        public void setSmall_thumbs(Object small_thumbs) {
            this.small_thumbs = small_thumbs;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns whatever object was last stored. Nothing here guarantees a particular type.
         */
        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getContent_sensitive_words() {
            return content_sensitive_words;
        }

        public void setContent_sensitive_words(Object content_sensitive_words) {
            this.content_sensitive_words = content_sensitive_words;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPush_source() {
            return push_source;
        }

        public void setPush_source(String push_source) {
            this.push_source = push_source;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Returns raw text. Parsing it is left to the caller and fails on null or non-numeric
         * content.
         */
        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        /**
         * Returns the raw int instead of a boolean, so the caller's comparison decides what counts
         * as enabled.
         */
        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public int getIs_check_comment() {
            return is_check_comment;
        }

        public void setIs_check_comment(int is_check_comment) {
            this.is_check_comment = is_check_comment;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public int getIs_reprint() {
            return is_reprint;
        }

        public void setIs_reprint(int is_reprint) {
            this.is_reprint = is_reprint;
        }

        public int getIs_login() {
            return is_login;
        }

        public void setIs_login(int is_login) {
            this.is_login = is_login;
        }

        public int getIs_original() {
            return is_original;
        }

        public void setIs_original(int is_original) {
            this.is_original = is_original;
        }

        public int getIs_crond() {
            return is_crond;
        }

        public void setIs_crond(int is_crond) {
            this.is_crond = is_crond;
        }

        public int getIs_show_operate() {
            return is_show_operate;
        }

        public void setIs_show_operate(int is_show_operate) {
            this.is_show_operate = is_show_operate;
        }

        public int getIs_hot_search() {
            return is_hot_search;
        }

        public void setIs_hot_search(int is_hot_search) {
            this.is_hot_search = is_hot_search;
        }

        /**
         * Returns only the default counter. The live count is kept apart in forward_num.
         */
        public int getDefault_forward_num() {
            return default_forward_num;
        }

        public void setDefault_forward_num(int default_forward_num) {
            this.default_forward_num = default_forward_num;
        }

        public int getForward_num() {
            return forward_num;
        }

        public void setForward_num(int forward_num) {
            this.forward_num = forward_num;
        }

        public int getDefault_scan_num() {
            return default_scan_num;
        }

        public void setDefault_scan_num(int default_scan_num) {
            this.default_scan_num = default_scan_num;
        }

        public int getScan_num() {
            return scan_num;
        }

        public void setScan_num(int scan_num) {
            this.scan_num = scan_num;
        }

        public int getDefault_thumbs_up_num() {
            return default_thumbs_up_num;
        }

        public void setDefault_thumbs_up_num(int default_thumbs_up_num) {
            this.default_thumbs_up_num = default_thumbs_up_num;
        }

        public int getThumbs_up_num() {
            return thumbs_up_num;
        }

        public void setThumbs_up_num(int thumbs_up_num) {
            this.thumbs_up_num = thumbs_up_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getComment_like_num() {
            return comment_like_num;
        }

        public void setComment_like_num(int comment_like_num) {
            this.comment_like_num = comment_like_num;
        }

        /**
         * Reads the show_coment_num field only. Values written through setShow_comment_num are not
         * visible here.
         */
        public int getShow_coment_num() {
            return show_coment_num;
        }

        public void setShow_coment_num(int show_coment_num) {
            this.show_coment_num = show_coment_num;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        /**
         * Reads the show_comment_num field only, independent of getShow_coment_num.
         */
        public int getShow_comment_num() {
            return show_comment_num;
        }

        public void setShow_comment_num(int show_comment_num) {
            this.show_comment_num = show_comment_num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getBanner_used_id() {
            return banner_used_id;
        }

        public void setBanner_used_id(Object banner_used_id) {
            this.banner_used_id = banner_used_id;
        }

        public Object getBanner_module_name() {
            return banner_module_name;
        }

        public void setBanner_module_name(Object banner_module_name) {
            this.banner_module_name = banner_module_name;
        }

        public Object getBanner_used_title() {
            return banner_used_title;
        }

        public void setBanner_used_title(Object banner_used_title) {
            this.banner_used_title = banner_used_title;
        }

        public int getBanner_used_type() {
            return banner_used_type;
        }

        public void setBanner_used_type(int banner_used_type) {
            this.banner_used_type = banner_used_type;
        }

        /**
         * Returns the coefficient as unparsed text, or null if it was never set.
         */
        public String getThumbs_up_coefficient() {
            return thumbs_up_coefficient;
        }

        public void setThumbs_up_coefficient(String thumbs_up_coefficient) {
            this.thumbs_up_coefficient = thumbs_up_coefficient;
        }

        public String getScan_coefficient() {
            return scan_coefficient;
        }

        public void setScan_coefficient(String scan_coefficient) {
            this.scan_coefficient = scan_coefficient;
        }

        public String getForward_coefficient() {
            return forward_coefficient;
        }

        public void setForward_coefficient(String forward_coefficient) {
            this.forward_coefficient = forward_coefficient;
        }

        public int getLast_check_user_id() {
            return last_check_user_id;
        }

        public void setLast_check_user_id(int last_check_user_id) {
            this.last_check_user_id = last_check_user_id;
        }

        public String getLast_check_user() {
            return last_check_user;
        }

        public void setLast_check_user(String last_check_user) {
            this.last_check_user = last_check_user;
        }

        public String getCheck_msg() {
            return check_msg;
        }

        public void setCheck_msg(String check_msg) {
            this.check_msg = check_msg;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public int getShow_sort() {
            return show_sort;
        }

        public void setShow_sort(int show_sort) {
            this.show_sort = show_sort;
        }

        public String getContent_audio_url() {
            return content_audio_url;
        }

        public void setContent_audio_url(String content_audio_url) {
            this.content_audio_url = content_audio_url;
        }

        public String getNews_uuid() {
            return news_uuid;
        }

        public void setNews_uuid(String news_uuid) {
            this.news_uuid = news_uuid;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getMoc_id() {
            return moc_id;
        }

        public void setMoc_id(String moc_id) {
            this.moc_id = moc_id;
        }

        public int getRead_score() {
            return read_score;
        }

        public void setRead_score(int read_score) {
            this.read_score = read_score;
        }

        public String getTheme_color() {
            return theme_color;
        }

        public void setTheme_color(String theme_color) {
            this.theme_color = theme_color;
        }

        public int getGrade_score() {
            return grade_score;
        }

        public void setGrade_score(int grade_score) {
            this.grade_score = grade_score;
        }

        public int getCreate_user_id() {
            return create_user_id;
        }

        public void setCreate_user_id(int create_user_id) {
            this.create_user_id = create_user_id;
        }

        public String getCreate_user() {
            return create_user;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns an Object rather than a String. Callers expecting text must check the runtime
         * type first.
         */
        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        /**
         * Returns null on a new instance, whatever is_delete holds.
         */
        public Object getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(Object delete_time) {
            this.delete_time = delete_time;
        }

        public String getInformation_title() {
            return information_title;
        }

        public void setInformation_title(String information_title) {
            this.information_title = information_title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Object getCrond_time() {
            return crond_time;
        }

        public void setCrond_time(Object crond_time) {
            this.crond_time = crond_time;
        }

        public String getOriginal_intro() {
            return original_intro;
        }

        public void setOriginal_intro(String original_intro) {
            this.original_intro = original_intro;
        }

        public String getOriginal_url() {
            return original_url;
        }

        public void setOriginal_url(String original_url) {
            this.original_url = original_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getState_user() {
            return state_user;
        }

        public void setState_user(String state_user) {
            this.state_user = state_user;
        }

        public int getThis_plate_id() {
            return this_plate_id;
        }

        public void setThis_plate_id(int this_plate_id) {
            this.this_plate_id = this_plate_id;
        }

        public int getIs_current_site() {
            return is_current_site;
        }

        public void setIs_current_site(int is_current_site) {
            this.is_current_site = is_current_site;
        }

        public String getThis_plate_name() {
            return this_plate_name;
        }

        public void setThis_plate_name(String this_plate_name) {
            this.this_plate_name = this_plate_name;
        }

        public String getPlate_name() {
            return plate_name;
        }

        public void setPlate_name(String plate_name) {
            this.plate_name = plate_name;
        }

        public String getMatrix_name() {
            return matrix_name;
        }

        public void setMatrix_name(String matrix_name) {
            this.matrix_name = matrix_name;
        }

        public String getMatrix_logo() {
            return matrix_logo;
        }

        public void setMatrix_logo(String matrix_logo) {
            this.matrix_logo = matrix_logo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getH5url() {
            return h5url;
        }

        public void setH5url(String h5url) {
            this.h5url = h5url;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public void setPreview_url(String preview_url) {
            this.preview_url = preview_url;
        }

        public int getIs_adv() {
            return is_adv;
        }

        public void setIs_adv(int is_adv) {
            this.is_adv = is_adv;
        }

        public int getIs_tibetan() {
            return is_tibetan;
        }

        public void setIs_tibetan(int is_tibetan) {
            this.is_tibetan = is_tibetan;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Returns the stored object unchanged. Its shape is not fixed by the declared type.
         */
        public Object getModule_info() {
            return module_info;
        }

        public void setModule_info(Object module_info) {
            this.module_info = module_info;
        }

        /**
         * Returns the stored list reference itself, so changes made through it affect this entry.
         */
        public List<Integer> getPlate_id() {
            return plate_id;
        }

        /**
         * Keeps the given list by reference and does not copy it. Later changes the caller makes
         * to the list show up here.
         */
        public void setPlate_id(List<Integer> plate_id) {
            this.plate_id = plate_id;
        }

        public List<String> getCovers() {
            return covers;
        }

        /**
         * Stores the caller's list object directly. Passing null clears it, and getCovers then
         * returns null.
         */
        public void setCovers(List<String> covers) {
            this.covers = covers;
        }

        public List<Integer> getPlate_ids() {
            return plate_ids;
        }

        public void setPlate_ids(List<Integer> plate_ids) {
            this.plate_ids = plate_ids;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Keeps the reference as given, so the same list object may end up shared between this
         * entry and the caller.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
