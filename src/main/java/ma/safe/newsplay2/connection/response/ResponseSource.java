/*
 * Reply of API.loadSources: a status and the list of news sources.
 */
package ma.safe.newsplay2.connection.response;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.newsplay2.model.Source;

public class ResponseSource implements Serializable {
    public String status = "";
    public ArrayList<Source> sources = new ArrayList<>();
}
