/*
 * Reply of API.loadNews: a status and the single requested article.
 */
package ma.safe.newsplay2.connection.response;

import java.io.Serializable;

import ma.safe.newsplay2.model.News;

public class ResponseNewsDetails implements Serializable {
    public String status = "";
    public News news;
}
