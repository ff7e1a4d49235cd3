/*
 * Describes one ad slot as a show flag plus size, type and position numbers.
 */
package ma.safe.newsplay2.model;

import java.io.Serializable;

public class AdNewsDetail implements Serializable {
/**
 * show is a Boolean wrapper, so null is possible and unboxing it would throw.
 */
public Boolean show;
public int size,type,position;
public AdNewsDetail(Boolean show,int size,int type,int position){
    this.show=show;
    this.size=size;
    this.type=type;
    this.position=position;

    }


}
