package com.pelnetra.gold_price_tv;

/**
 * Wrapper class for resources in this application.
 * The resource IDs are stored in integer fields and
 * are grouped by resource type in nested classes.
 */
public final class R {

  private R() {
  }

  /**
   * Drawable resources.
   */
  public static final class drawable {

    public static int ic_launcher_background = 0x7f07005d;

    public static int ic_launcher_foreground = 0x7f07005e;

    public static int baseline_add_24 = 0x7f07005f;

    public static int baseline_remove_24 = 0x7f070060;

    private drawable() {
    }
  }

  /**
   * Mipmap resources.
   */
  public static final class mipmap {

    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_round = 0x7f0c0001;

    private mipmap() {
    }
  }

  /**
   * String resources.
   */
  public static final class string {

    public static int app_name = 0x7f0d001c;

    private string() {
    }
  }

  /**
   * Style resources.
   */
  public static final class style {

    public static int Theme_Goldpricetv = 0x7f0e010f;

    private style() {
    }
  }
}
