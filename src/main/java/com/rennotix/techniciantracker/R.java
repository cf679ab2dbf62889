package com.rennotix.techniciantracker;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int primary = 0x7f05004f;

    public static final int purple_200 = 0x7f050058;

    public static final int purple_500 = 0x7f050059;

    public static final int purple_700 = 0x7f05005a;

    public static final int teal_200 = 0x7f050067;

    public static final int teal_700 = 0x7f050068;

    public static final int white = 0x7f05006d;

    private color() {}
  }

  public static final class drawable {
    public static final int avatar = 0x7f070050;

    public static final int avengers_icon = 0x7f070051;

    public static final int avengers_logo = 0x7f070052;

    public static final int baseline_access_time_black_18 = 0x7f070053;

    public static final int baseline_check_circle_white_18 = 0x7f070054;

    public static final int baseline_cloud_sync_24 = 0x7f070055;

    public static final int baseline_lock_gray_18 = 0x7f070056;

    public static final int baseline_share_location_24 = 0x7f070057;

    public static final int baseline_task_white_18 = 0x7f070058;

    public static final int bg_splash = 0x7f070059;

    public static final int bg_splash_12 = 0x7f07005a;

    public static final int ic_launcher_background = 0x7f070082;

    public static final int ic_launcher_foreground = 0x7f070083;

    private drawable() {}
  }

  public static final class font {
    public static final int hind_siliguri_bold = 0x7f080000;

    public static final int hind_siliguri_light = 0x7f080001;

    public static final int hind_siliguri_medium = 0x7f080002;

    public static final int hind_siliguri_regular = 0x7f080003;

    public static final int hind_siliguri_semi_bold = 0x7f080004;

    private font() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_foreground = 0x7f0e0001;

    public static final int ic_launcher_round = 0x7f0e0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f10001c;

    public static final int google_maps_key = 0x7f100064;

    private string() {}
  }

  public static final class style {
    public static final int SplashScreenTheme = 0x7f1100c6;

    public static final int Theme_SplashScreenApp = 0x7f110119;

    public static final int Theme_TechnicianTracker = 0x7f11011a;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;

    public static final int filepaths = 0x7f130002;

    private xml() {}
  }
}
