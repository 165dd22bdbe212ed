/*
 * One country entry pairing its code with its display name, serializable.
 */
package com.midador.sport360tv.RestrictionPage.Pojo;

import java.io.Serializable;

public class CountryListPojo implements Serializable {
    public String code = "";
    public String name = "";
}
