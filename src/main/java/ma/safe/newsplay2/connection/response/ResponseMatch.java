package ma.safe.newsplay2.connection.response;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.newsplay2.model.Competition;

/**
 * data holds today's competitions, each with its matches.
 */
public class ResponseMatch implements Serializable {
    public String status = "";
    public ArrayList<Competition> data = new ArrayList<>();
}
