/*
 * Central store of the fixed strings and numbers the app shares: SQLite table and column names,
 * HTTP form parameter names and server paths, preference keys, Intent extra keys and result codes.
 * It also holds some mutable process-wide state that any class can read and overwrite: a
 * question-loading model, question-map counters, status texts and one shared fade animation. Two
 * small lookups turn a numeric id into a category label or a month. Every static field is set when
 * the class loads, and any value reassigned at runtime is lost when the process restarts.
 */
package com.minomex.toppers.utils;

import android.view.animation.AlphaAnimation;

import com.minomex.toppers.model.RefreshQuestionTestModel;

public class Constants {



    public static final int DATABASE_VERSION = 4;
    public static final String DATABASE_NAME = "easy_padhai.db";

    /**
     * The test and pdf tables each have a column named "image" (TEST_TABLE_IMAGE,
     * PDF_TABLE_IMAGE), so a query that joins them must qualify that column.
     */
    public static final String TEST_TABLE = "test";
    /**
     * Unlike the constants around it, this field, PDF_TABLE_TITLE and CATEGORY_TABLE_TITLE are not
     * final, so any class can reassign them, and queries built afterwards would use the new text.
     */
    public static String TEST_TABLE_NAME = "title";
    public static final String TEST_TABLE_ID = "id";
    public static final String TEST_TABLE_DAY = "test_day";
    public static final String TEST_TABLE_MONTH = "test_month";
    public static final String TEST_TABLE_YEAR = "test_year";
    public static String PDF_TABLE_TITLE = "title";
    public static final String PDF_TABLE = "pdfs";
    public static final String PDF_TABLE_ID = "id";
    public static final String PDF_TABLE_MOBILE_CONTENT = "mobileContent";
    public static final String PDF_TABLE_PRINT_CONTENT = "printContent";
    public static final String PDF_TABLE_IMAGE = "image";
    public static final String PDF_TABLE_ISREAD = "isRead";
    public static String CATEGORY_TABLE_TITLE = "category";
    public static final String CATEGORY_TABLE = "categories";
    public static final String CATEGORY_TABLE_ID = "id";
    /**
     * Holds the same text, "category", as CATEGORY_TABLE_TITLE, so either constant yields the same
     * column name.
     */
    public static final String TEST_TABLE_CATEGORY = "category";
    public static final String TEST_TABLE_NO_OF_QUESTIONS = "no_of_questions";
    public static final String TEST_TABLE_STATUS = "is_test_solved";
    public static final String TEST_TABLE_TIME_TO_START = "time_for_start";
    public static final String TEST_TABLE_DESCRIPTION = "description";
    public static final String TEST_TABLE_TIMER = "used_timer";
    public static final String TEST_TABLE_IMAGE = "image";
    public static final String TEST_TABLE_IS_PREMIUM = "is_premium";
    public static final String TEST_TABLE_CONTENT = "content";
    public static final String TEST_TABLE_QUESTION_STATE = "question_state";
    public static final String TABLE_ARTICLE = "article";
    /**
     * Article and editorial ids use "ID" while the other tables use "id"; SQLite matches column
     * names without regard to case, so both spellings work in queries.
     */
    public static final String COLUMN_ARTICLE_ID = "ID";
    /**
     * Article columns carry an "art_" prefix and editorial columns an "edi_" prefix, so the two
     * parallel tables never share a column name, e.g. art_title versus edi_title.
     */
    public static final String COLUMN_ARTICLE_CATEGORY = "art_category";
    public static final String COLUMN_ARTICLE_TITLE = "art_title";
    public static final String COLUMN_ARTICLE_CONTENT = "art_content";
    public static final String COLUMN_ARTICLE_IMAGE = "art_image";
    public static final String COLUMN_ARTICLE_TIME = "art_time_to_read";
    public static final String COLUMN_ARTICLE_DAY = "art_day";
    public static final String COLUMN_ARTICLE_MONTH = "art_month";
    public static final String COLUMN_ARTICLE_YEAR = "art_year";
    public static final String COLUMN_ARTICLE_IS_FAVORITE = "art_is_favorite";
    public static final String COLUMN_ARTICLE_IS_PREMIUM = "art_is_premium";
    public static final String COLUMN_ARTICLE_CREATION_DATE = "art_creation_date";
    public static final String TABLE_EDITORIAL = "editorial";
    public static final String COLUMN_EDITORIAL_ID = "ID";
    public static final String COLUMN_EDITORIAL_CATEGORY = "edi_category";
    public static final String COLUMN_EDITORIAL_TITLE = "edi_title";
    public static final String COLUMN_EDITORIAL_CONTENT = "edi_content";
    public static final String COLUMN_EDITORIAL_IMAGE = "edi_image";
    public static final String COLUMN_EDITORIAL_TIME = "edi_time_to_read";
    public static final String COLUMN_EDITORIAL_DAY = "edi_day";
    public static final String COLUMN_EDITORIAL_MONTH = "edi_month";
    public static final String COLUMN_EDITORIAL_YEAR = "edi_year";
    public static final String COLUMN_EDITORIAL_IS_FAVORITE = "edi_is_favorite";
    public static final String COLUMN_EDITORIAL_IS_PREMIUM = "edi_is_premium";
    public static final String COLUMN_EDITORIAL_CREATION_DATE = "edi_creation_date";
    public static final String COLUMN_ARTICLE_READ_STATUS = "art_read_status";
    public static final String COLUMN_EDITORIAL_READ_STATUS = "edi_read_status";
    public static final String COLUMN_ARTICLE_TIMESTAMP = "art_timestamp";
    public static final String COLUMN_EDITORIAL_TIMESTAMP = "edi_timestamp";


    /**
     * These are form parameter names sent in requests; the server sees the string values, not the
     * constant names, so changing a value changes the request.
     */
    public static final String NAME_VALUE_PAIR_USER_REG_ID = "useGcmRegid";
    public static final String NAME_VALUE_PAIR_USER_GCM_NAME = "userGcmName";
    public static final String NAME_VALUE_PAIR_USER_GCM_EMAIL = "userGcmEmail";
    public static final String NAME_VALUE_PAIR_TEST_ID = "testId";
    public static final String NAME_VALUE_PAIR_USERNAME = "userName";
    /**
     * The literal text "null"; EasyPadhaiSharedPreferance.getString treats a stored "null" the
     * same as a missing value when it picks a default font size.
     */
    public static final String NAME_VALUE_PAIR_NULL = "null";
    public static final String NAME_VALUE_PAIR_USER_EMAIL = "userEmail";
    public static final String NAME_VALUE_PAIR_USER_PASSWORD = "userPassword";
    public static final String NAME_VALUE_PAIR_USER_MOBILE = "userMobile";
    public static final String NAME_VALUE_PAIR_PAYMENT_PARAM_USERID = "userId";
    public static final String NAME_VALUE_PAIR_PAYMENT_PARAM_URL = "payment_url";
    public static final String NAME_VALUE_PAIR_PAYMENT_PARAM_BASEPRICE = "basePrice";
    /**
     * Server paths begin with a slash and carry no host, and each HOST_URL_* ends without a slash,
     * so plain concatenation gives exactly one separator, e.g. HOST_URL_1 + URL_SIGNIN.
     */
    public static final String URL_SIGN_UP = "/services/MPSCToppers/index.php/registrationServices/registration";
    public static final String URL_SIGNIN = "/services/MPSCToppers/index.php/loginServices/login";
    public static final String URL_FORGOT_PASS = "/services/MPSCToppers/index.php/forgetPasswordServices/forgetpassword";
    public static final String URL_FORGOT_EMAIL = "/services/MPSCToppers/index.php/forgetEmailServices/forgetemail";
    public static final String URL_FORGOT_MOBILE = "/services/MPSCToppers/index.php/forgetMobileServices/forgetmobile";
    /**
     * Unlike the other paths, this is a complete URL with its own scheme and host, so it must not
     * be prefixed with a host.
     */
    public static final String URL_BOOK_INDEX_URL = "http://book-index.example/services/policeBharti/version3.0/schedule.html";
    public static final String URL_UPDATE_INFO = "/services/MPSCToppers/index.php/updateInfoServices/updateInfo";
    public static final String NAME_VALUE_PAIR_QUESTION_ID = "questionId";
    public static final String NAME_VALUE_PAIR_PDF_ID = "pdfId";
    /**
     * NAME_VALUE_PAIR_ARTICLE_ID, NAME_VALUE_PAIR_ANALYTICS_ARTICLE_ID and EXTRA_ARTICLE_ID all
     * hold "articleId". Putting two of them into the same parameter map or Bundle therefore makes
     * the later put replace the earlier one.
     */
    public static final String NAME_VALUE_PAIR_ARTICLE_ID = "articleId";
    public static final String NAME_VALUE_PAIR_EDITORIAL_ID = "editorialId";
    public static final String URL_ARTICLE_ANALYTICS = "/services/MTanalytics/index.php/saveArticleAnalyticsServices/saveArticleAnalytics";
    /**
     * The same overlap holds for "userId", shared with NAME_VALUE_PAIR_PAYMENT_PARAM_USERID, and
     * for "testId", shared with NAME_VALUE_PAIR_TEST_ID.
     */
    public static final String NAME_VALUE_PAIR_ANALYTICS_USERID="userId";
    public static final String NAME_VALUE_PAIR_ANALYTICS_ARTICLE_ID="articleId";
    public static final String NAME_VALUE_PAIR_ANALYTICS_TESTID="testId";
    public static final String NAME_VALUE_PAIR_ANALYTICS_USER_SCORE="userScore";
    public static final String NAME_VALUE_PAIR_ANALYTICS_TIME_TAKEN="timeTaken";
    public static final String URL_TESTS_ANALYTICS = "/services/MTanalytics/index.php/saveTestAnalyticsServices/saveTestAnalytics";
    public static final String READS_ARTICLES_ANALYTICS = "/services/mpsc_toppers_analytics/userReadArticles.php";
    public static final String READS_QUESTIONS_ANALYTICS = "/services/mpsc_toppers_analytics/userReadQuestions.php";
    public static final String DOWNLOAD_ANALYTICS = "/services/mpsc_toppers_analytics/PDFDownload.php";

    public static final String URL_GET_PRICE_LIST = "/services/MPSCToppers/index.php/priceServices/getPrice";
    public static final String URL_CHK_PREMIUM = "/services/MPSCToppers/index.php/getPremiumServices/checkPremium";

    public static final String URL_REFRESH_DASHBAORD_TESTS = "/services/MT2019/version21/index.php/getTestServices/getTest";
    public static final String URL_REFRESH_DASHBAORD_PDF = "/services/MT2019/version21/index.php/getPdfServices/getPdf";
    public static final String URL_REFRESH_DASHBAORD_ARTCLES = "/services/MT2019/version21/index.php/getArticleServices/getArticle";
    public static final String URL_REFRESH_DASHBAORD_EDITORIALS ="/services/MT2019/version21/index.php/getEditorialServices/getEditorial";
    public static final String URL_MAX_VALUES ="/services/MT2019/version21/index.php/getMaxValueServices/getMaxValues";

    /**
     * Kept as the text "true" rather than a boolean, so it can only be compared with String.equals
     * against a string.
     */
    public static final String SUCCESS = "true";

    public static final String REST_HTTP_POST = "post";


    /**
     * Every preference key below lives in this single file, so clearSharedPref wipes all of them,
     * including login and premium state.
     */
    public static final String EASYPADHAI_SHAREDPREF = "easy_padhai_shared_pref";
    /**
     * All keys below are plain strings inside one preferences file, so two constants with the same
     * text would read and write the same entry; the current values are all distinct.
     */
    public static final String SHAREDPREF_YEAR = "current_year";
    public static final String SHAREDPREF_IS_USER_LOGEDIN = "is_user_loged_in";
    public static final String SHAREDPREF_IS_USER_PREMIUM = "is_user_premium";
    public static final String SHAREDPREF_USER_NAME = "user_name";
    public static final String SHAREDPREF_USER_ID = "user_id";

    public static final String SHAREDPREF_USER_EMAIL = "user_email";
    public static final String SHAREDPREF_USER_PHONE = "user_phone";
    public static final String SHAREDPREF_USER_PASSWORD = "user_password";
    public static final String SHAREDPREF_PREMIUM_START_DATE = "premium_start_date";
    public static final String SHAREDPREF_PREMIUM_END_DATE = "premium_end_date";
    public static final String SHAREDPREF_APP_VERSION = "app_version";
    public static final String SHAREDPREF_SOUND_ENABLE = "sound_enable";
    public static final String SHAREDPREF_PINED_ARTICLE = "pinedArticle";
    public static final String SHAREDPREF_ANNOUNCMENT = "announcement";
    public static final String SHAREDPREF_MAX_PDF = "maxPDF";
    public static final String SHAREDPREF_MAX_ARTICLE = "maxArticle";
    public static final String SHAREDPREF_MAX_EDITORIAL= "maxEditorial";
    public static final String SHAREDPREF_MAX_TEST = "maxTest";

    public static final String SHARED_PREF_FETCH_NEW_DATA_TIMESTAMP="shared_pref_newdata_timestamp";
    public static final String SHARED_PREF_RESULT_CODE_FOR_DAYNIGHT = "shared_pref_result_code_for_daynight";
    public static final String SHARED_PREF_RESULT_CODE_FOR_DAYNIGHT_QUESTIONAIR = "shared_pref_result_code_for_daynight_questionair";
    public static final String SHARED_PREF_RESULT_CODE_FOR_FONT = "shared_pref_result_code_for_font";
    public static final String SHARED_PREF_RESULT_CODE_FOR_FONT_QUESTIONAIR = "shared_pref_result_code_for_font_questionair";

    public static final String SHARED_PREF_RESULT_CODE_FOR_FONTSTYLE = "shared_pref_result_code_for_fontstyle";
    public static final String SHARED_PREF_RESULT_CODE_FOR_FONTSTYLE_QUESTIONAIR = "shared_pref_result_code_for_fontstyle_questionair";
    /**
     * Reading either of these two keys through EasyPadhaiSharedPreferance.getString gives "18"
     * when nothing usable is stored.
     */
    public static final String SHAREDPREF_QUESTION_FONT = "question_font";
    public static final String SHAREDPREF_ARTICLE_FONT = "article_font";

    public static final String SERVER_TEST = "test";
    public static final String SERVER_PRODUCTION = "typical";
    public static final String HOST_URL_1 = "http://host-one.example";
    public static final String HOST_URL_2 = "http://host-two.example";
    public static final String HOST_URL_3 = "https://host-three.example";
    public static final String HOST_URL_4 = "https://host-four.example";
    public static final String HOST_URL_5 = "http://host-five.example";


    public static final String EXTRA_ARTICLE_ID = "articleId";
    public static final String EXTRA_ARTICLE_TITLE = "articleTitle";
    public static final String EXTRA_CATEGORY_NAME = "categoryName";
    public static final String EXTRA_CATEGORY_MONTH = "categoryMonth";
    public static final String EXTRA_CATEGORY_YEAR = "categoryYear";
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public static final String EXTRA_ARTICLE_PREV_ID="articlePreviousId";
    public static final String EXTRA_ARTICLE_NEXT_ID="articleNextId";
    public static final String EXTRA_ARTICLE_PREV_NAME="articlePreviousName";
    public static final String EXTRA_ARTICLE_NEXT_NAME="articleNextName";

    //Google Analytics Property
    public static final String ANALYTICS_HOST = "https://analytics-host.example";
    public static final String PROPERTY_ID = "UA-XXXXXXXX-X";


    /**
     * RESULT_CODE names the key, and the nine codes are the consecutive values 1 to 9. None of
     * them is 0 or -1, so none collides with Activity.RESULT_CANCELED (0) or RESULT_OK (-1).
     */
    public static final String RESULT_CODE = "resultCode";
    public static final int RESULT_CODE_1 = 1;
    public static final int RESULT_CODE_2 = 2;
    public static final int RESULT_CODE_3 = 3;
    public static final int RESULT_CODE_4 = 4;
    public static final int RESULT_CODE_5 = 5;
    public static final int RESULT_CODE_6 = 6;
    public static final int RESULT_CODE_7 = 7;
    public static final int RESULT_CODE_8 = 8;
    public static final int RESULT_CODE_9 = 9;

    /**
     * Holds the text "dbUpgradeNew", which is a key rather than a flag value.
     */
    public static final String isDbUpgraded = "dbUpgradeNew";

    public static final String EXTRA_MONTH = "month";
    public static final String EXTRA_YEAR = "year";
    public static final String EXTRA_LIMIT = "limit";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_DASHBOARD_AUTO_REFRESH = "do_auto_fresh";
    public static final String EXTRA_CLEAR_CACHE = "clear_cache_data";

    public static final String EXTRA_IS_PREMIUM_SOLUTIONS = "EXTRA_IS_PREMIUM_SOLUTIONS";


    /**
     * Process-wide holder that stays null until some code assigns it. Every reader sees the same
     * instance, and it is not persisted.
     */
    public static RefreshQuestionTestModel mLoadQuestions;

    /**
     * A single AlphaAnimation that fades from fully opaque (1) to 20% opacity (0.2), created once
     * at class load. Every view that starts it shares this one object, so settings such as
     * duration applied for one view apply to all.
     */
    public static AlphaAnimation clickEffect = new AlphaAnimation(1F, 0.2F);

    /**
     * Maps a category id to its display label: ids 1 to 12 each return one fixed label. Any other
     * id, such as 0 or 13, falls through the switch and returns the empty string. Several labels
     * end with a space (e.g. id 4), so a caller comparing them by equality must include it.
     */
    public static String getCategoryName(int id){
        String category = "";
        switch (id){
            case 1:
                category = "All in One";
                break;
            case 2:
                category = "मराठी";
                break;
            case 3:
                category = "English";
                break;
            case 4:
                category = "इतिहास ";
                break;
            case 5:
                category = "भूगोल ";
                break;
            case 6:
                category = "राज्यशास्त्र ";
                break;
            case 7:
                category = "अर्थशास्त्र ";
                break;
            case 8:
                category = "विज्ञान ";
                break;
            case 9:
                category = "तंत्रज्ञान ";
                break;
            case 10:
                category = "गणित ";
                break;
            case 11:
                category = "बुद्धिमत्ता ";
                break;
            case 12:
                category = "चालू घडामोडी";
                break;

        }
        return category;
    }
    /**
     * Process-wide counters that start at 0 and can be set by any screen. They are not persisted,
     * so they return to 0 when the process restarts.
     */
    public static int isQmapSubmitClicked = 0;
    public static int isQmapVisted = 0;
    public static int questionSharedClickedPosition = 0;

    /**
     * Status texts kept as non-final statics; comparisons against them are by exact text, e.g.
     * "submitted", and reassigning one changes what every later comparison expects.
     */
    public static String TestStatusNotStarted = "notstarted";
    public static String TestStatusPaused = "paused";
    public static String TestStatusSubmited = "submitted";
    public static String TestStatusSEEN = "seen";


    /**
     * ordinal() gives NEW 0, READ 1 and UNREAD 2, so reordering the constants would change any
     * ordinal saved elsewhere.
     */
    public enum ReadStatus {
        NEW, READ,UNREAD
    }

    /**
     * Calendar months with 1-based indexes, January 1 through December 12. name() returns the
     * constant names exactly as spelled here, e.g. "Febuary" and "Augest".
     */
    public enum MONTHS {
        January(1),
        Febuary(2),
        March(3),
        April(4),
        May(5),
        June(6),
        July(7),
        Augest(8),
        September(9),
        October(10),
        November(11),
        December(12);

        private int monthIndex;

        MONTHS(int monthIndex) {
            this.monthIndex = monthIndex;
        }

        /**
         * Searches the twelve values in order for a matching index. An index with no match, such
         * as 0 or 13, returns January rather than null, so a caller cannot tell an invalid index
         * from 1.
         */
        public static MONTHS getMonth(int monthIndex) {
            for (MONTHS month : MONTHS.values()) {
                if (month.monthIndex == monthIndex) {
                    return month;
                }
            }
            return January;
        }

    }
}
