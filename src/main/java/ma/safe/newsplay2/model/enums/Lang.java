/*
 * Maps country codes to language codes, with DEFAULT standing for English. Each constant has a
 * two-letter language code, an upper-case display code from toString and a fixed number from
 * toInt; valueOf(Boolean, String) turns a display code back into a constant by matching it against
 * toString.
 */
package ma.safe.newsplay2.model.enums;

import java.io.Serializable;

public enum Lang implements Serializable {
    DEFAULT("en"),
    DZ("ar"),
    EG("ar"),
    IQ("ar"),
    MA("ar"),
    SA("ar"),
    SD("ar"),
    IN("hi"),
    PK("ur"),
    ID("in");

    private String lang;

    Lang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return this.lang;
    }

    @Override
    public String toString() {
        // Returns the constant's name, except DEFAULT, which gives EN.
        switch (this) {
            case DEFAULT:
                return "EN";
            case DZ:
                return "DZ";
            case EG:
                return "EG";
            case IQ:
                return "IQ";
            case MA:
                return "MA";
            case SA:
                return "SA";
            case SD:
                return "SD";
            case IN:
                return "IN";
            case PK:
                return "PK";
            case ID:
                return "ID";
            default:
                return "EN";
        }
    }

    /**
     * Numbers run 0 to 8 in declaration order from DZ to ID, with DEFAULT at 9, so they differ
     * from ordinal(), where DEFAULT is 0.
     */
    public Integer toInt() {
        switch (this) {
            case DEFAULT:
                return 9;
            case DZ:
                return 0;
            case EG:
                return 1;
            case IQ:
                return 2;
            case MA:
                return 3;
            case SA:
                return 4;
            case SD:
                return 5;
            case IN:
                return 6;
            case PK:
                return 7;
            case ID:
                return 8;
            default:
                return 9;
        }
    }

    /**
     * Compares case-insensitively against each toString value, so "ma" returns MA, whose getLang
     * is "ar"; any unmatched name, "en" included, falls to DEFAULT, and a null name throws
     * NullPointerException.
     */
    public static Lang valueOf(Boolean enumType, String name) {
        if (name.equalsIgnoreCase(DZ.toString()))
            return DZ;
        else if (name.equalsIgnoreCase(EG.toString()))
            return EG;
        else if (name.equalsIgnoreCase(IQ.toString()))
            return IQ;
        else if (name.equalsIgnoreCase(MA.toString()))
            return MA;
        else if (name.equalsIgnoreCase(SA.toString()))
            return SA;
        else if (name.equalsIgnoreCase(SD.toString()))
            return SD;
        else if (name.equalsIgnoreCase(IN.toString()))
            return IN;
        else if (name.equalsIgnoreCase(PK.toString()))
            return PK;
        else if (name.equalsIgnoreCase(ID.toString()))
            return ID;
        else
            return DEFAULT;
    }
}
