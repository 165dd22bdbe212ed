/*
 * Class with no fields or methods; its instances carry no data.
 */
package com.midador.sport360tv.TrendingPage.Pojo;

public class PopularGridPojo {
}
