/*
 * Retrofit interface declaring the server calls for users, articles, comments, reports, sources
 * and today's matches; RestAdapter.createAPI builds its implementation, with callbacks on the main
 * thread. Each method returns a Call that does nothing until executed or enqueued, and the JSON
 * reply is parsed into the matching Response class. @FormUrlEncoded methods send their @Field
 * values as a form body, while @GET methods put their @Query values in the URL.
 */
package ma.safe.newsplay2.connection;

import ma.safe.newsplay2.connection.response.ResponseCode;
import ma.safe.newsplay2.connection.response.ResponseComment;
import ma.safe.newsplay2.connection.response.ResponseCommentList;
import ma.safe.newsplay2.connection.response.ResponseMatch;
import ma.safe.newsplay2.connection.response.ResponseNews;
import ma.safe.newsplay2.connection.response.ResponseNewsDetails;
import ma.safe.newsplay2.connection.response.ResponseSource;
import ma.safe.newsplay2.connection.response.ResponseUser;
import ma.safe.newsplay2.model.body.SearchBody;
import ma.safe.newsplay2.model.body.UserBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The news server's endpoints. Paths are relative to the base URL set in RestAdapter. A null
 * field or query value is left out of the request.
 */
public interface API {

    // users

    @POST("user/new")
    Call<ResponseUser> newUser(@Body UserBody body);

    @FormUrlEncoded
    @POST("user/update")
    Call<ResponseUser> updateUserInfo(@Field("iduser") int iduser, @Field("name") String name, @Field("displayedname") String displayedname,
                                      @Field("email") String email, @Field("photoprofil") String photoprofil, @Field("phone") String phone,
                                      @Field("signmethod") String signmethod);

    /**
     * Sends the user's free text with their id; the reply is read as a ResponseUser.
     */
    @FormUrlEncoded
    @POST("user/suggestion")
    Call<ResponseUser> userSuggestion(@Field("iduser") int iduser, @Field("text") String text);

    /**
     * Boxed Long parameters may be null, in which case the form goes out without that field.
     */
    @FormUrlEncoded
    @POST("user/referrer")
    Call<ResponseCode> setReferrer(@Field("iduser") Long iduser, @Field("referrer") String referrerUrl, @Field("apptimeinstall") Long appTimeInstall);

    // news

    @POST("news/search")
    Call<ResponseNews> getListNewsAdv(@Body SearchBody body);

    /**
     * The article id goes in the query: id 42 requests news/details?id=42.
     */
    @GET("news/details")
    Call<ResponseNewsDetails> loadNews(@Query("id") Long id);

    /**
     * idnsrc selects the source; exclude carries the value passed as newsId.
     */
    @GET("news/source")
    Call<ResponseNews> getNewsListBySource(@Query("idnsrc") Long idnsrc, @Query("exclude") Long newsId);

    /**
     * lastId is a primitive long, so it is always sent; sources and countries are single strings
     * built by the caller.
     */
    @GET("news/notifications")
    Call<ResponseNews> getNewsListNotification(@Query("lastid") long lastId, @Query("sources") String sourceIds, @Query("countries") String countryIds);

    /**
     * Takes the same three queries as getNewsListNotification.
     */
    @GET("news/notifications/count")
    Call<ResponseNews> getCountNewsListNotification(@Query("lastid") long lastId, @Query("sources") String sourceIds, @Query("countries") String countryIds);

    /**
     * like is 1 to add a like and 0 to withdraw it; liked and disliked are the states before it.
     */
    @FormUrlEncoded
    @POST("news/like")
    Call<ResponseCode> likeTopic(@Field("id") Long id, @Field("iduser") Long iduser, @Field("like") int like,
                                 @Field("liked") Boolean liked, @Field("disliked") Boolean disliked);

    /**
     * Form body with the article id and the sharing user's id.
     */
    @FormUrlEncoded
    @POST("news/share")
    Call<ResponseCode> shareTopic(@Field("id") Long id, @Field("iduser") Long iduser);

    // comments

    /**
     * page 0 lists every comment; a positive idcomment lists only the thread holding that comment.
     */
    @GET("comments")
    Call<ResponseCommentList> loadComments(@Query("id") Long newsId, @Query("page") int page, @Query("idcomment") long idComment);

    /**
     * Posts a top-level comment; replies go through replyCommentNews, which adds the parent id.
     */
    @FormUrlEncoded
    @POST("comments/add")
    Call<ResponseComment> addComment(@Field("id") Long newsId, @Field("name") String name, @Field("comment") String comment, @Field("iduser") int iduser);

    @FormUrlEncoded
    @POST("comments/reply")
    Call<ResponseComment> replyCommentNews(@Field("id") Long newsId, @Field("name") String name, @Field("comment") String comment,
                                           @Field("iduser") int iduser, @Field("parent") Long parentId);

    /**
     * Same fields as likeTopic, with the comment's id in id.
     */
    @FormUrlEncoded
    @POST("comments/like")
    Call<ResponseCode> likeComment(@Field("id") Long id, @Field("iduser") Long iduser, @Field("like") int like,
                                   @Field("liked") Boolean liked, @Field("disliked") Boolean disliked);

    // other

    /**
     * type is "TOPIC" for an article or "COMMENT" for a comment.
     */
    @FormUrlEncoded
    @POST("report")
    Call<ResponseCode> report(@Field("iduser") int iduser, @Field("type") String type, @Field("id") Long id);

    /**
     * iduser is a primitive int and always sent; countries may be null and is then left out.
     */
    @GET("sources")
    Call<ResponseSource> loadSources(@Query("iduser") int iduser, @Query("countries") String countries);

    /**
     * No parameters: the path alone selects the matches.
     */
    @GET("matches/today")
    Call<ResponseMatch> getTodayMatches();
}
