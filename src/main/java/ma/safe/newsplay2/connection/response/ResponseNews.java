package ma.safe.newsplay2.connection.response;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.newsplay2.model.News;

/**
 * count is used by the notification count request, news by the list requests.
 */
public class ResponseNews implements Serializable {
    public String status = "";
    public int count = 0;
    public ArrayList<News> news = new ArrayList<>();
}
