/*
 * Reply of API calls returning only a status, like reports.
 */
package ma.safe.newsplay2.connection.response;

import java.io.Serializable;

public class ResponseCode implements Serializable {
    public String status = "";
}
