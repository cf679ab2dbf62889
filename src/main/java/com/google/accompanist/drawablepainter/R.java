package com.google.accompanist.drawablepainter;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int vector_tint_color=0x7f05006b;

    public static final int vector_tint_theme_color=0x7f05006c;

    private color() {
    }
  }

  public static final class id {
    public static final int accessibility_custom_action_0=0x7f09000a;

    public static final int accessibility_custom_action_1=0x7f09000b;

    public static final int accessibility_custom_action_10=0x7f09000c;

    public static final int accessibility_custom_action_11=0x7f09000d;

    public static final int accessibility_custom_action_12=0x7f09000e;

    public static final int accessibility_custom_action_13=0x7f09000f;

    public static final int accessibility_custom_action_14=0x7f090010;

    public static final int accessibility_custom_action_15=0x7f090011;

    public static final int accessibility_custom_action_16=0x7f090012;

    public static final int accessibility_custom_action_17=0x7f090013;

    public static final int accessibility_custom_action_18=0x7f090014;

    public static final int accessibility_custom_action_19=0x7f090015;

    public static final int accessibility_custom_action_2=0x7f090016;

    public static final int accessibility_custom_action_20=0x7f090017;

    public static final int accessibility_custom_action_21=0x7f090018;

    public static final int accessibility_custom_action_22=0x7f090019;

    public static final int accessibility_custom_action_23=0x7f09001a;

    public static final int accessibility_custom_action_24=0x7f09001b;

    public static final int accessibility_custom_action_25=0x7f09001c;

    public static final int accessibility_custom_action_26=0x7f09001d;

    public static final int accessibility_custom_action_27=0x7f09001e;

    public static final int accessibility_custom_action_28=0x7f09001f;

    public static final int accessibility_custom_action_29=0x7f090020;

    public static final int accessibility_custom_action_3=0x7f090021;

    public static final int accessibility_custom_action_30=0x7f090022;

    public static final int accessibility_custom_action_31=0x7f090023;

    public static final int accessibility_custom_action_4=0x7f090024;

    public static final int accessibility_custom_action_5=0x7f090025;

    public static final int accessibility_custom_action_6=0x7f090026;

    public static final int accessibility_custom_action_7=0x7f090027;

    public static final int accessibility_custom_action_8=0x7f090028;

    public static final int accessibility_custom_action_9=0x7f090029;

    public static final int androidx_compose_ui_view_composition_context=0x7f090042;

    public static final int compose_view_saveable_id_tag=0x7f090052;

    public static final int consume_window_insets_tag=0x7f090053;

    public static final int hide_in_inspector_tag=0x7f09006a;

    public static final int inspection_slot_table_set=0x7f090079;

    public static final int wrapped_composition_tag=0x7f0900de;

    private id() {
    }
  }

  public static final class string {
    public static final int close_drawer=0x7f100029;

    public static final int close_sheet=0x7f10002a;

    public static final int default_error_message=0x7f10005e;

    public static final int default_popup_window_title=0x7f10005f;

    public static final int dropdown_menu=0x7f100062;

    public static final int in_progress=0x7f10006a;

    public static final int indeterminate=0x7f10006b;

    public static final int navigation_menu=0x7f100075;

    public static final int not_selected=0x7f100076;

    public static final int off=0x7f100077;

    public static final int on=0x7f100078;

    public static final int range_end=0x7f10007c;

    public static final int range_start=0x7f10007d;

    public static final int selected=0x7f100080;

    public static final int switch_role=0x7f100084;

    public static final int tab=0x7f100085;

    public static final int template_percent=0x7f100086;

    private string() {
    }
  }

  public static final class style {
    public static final int DialogWindowTheme=0x7f1100a8;

    public static final int FloatingDialogTheme=0x7f1100a9;

    public static final int FloatingDialogWindowTheme=0x7f1100aa;

    private style() {
    }
  }
}
