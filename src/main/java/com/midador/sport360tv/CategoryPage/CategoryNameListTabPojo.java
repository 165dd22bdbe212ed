/*
 * Serializable record for one category, with id, name and creation time, each defaulting to an
 * empty string.
 */
package com.midador.sport360tv.CategoryPage;

import java.io.Serializable;

public class CategoryNameListTabPojo implements Serializable {

	public String id = "", name = "", created_at = "";
}
