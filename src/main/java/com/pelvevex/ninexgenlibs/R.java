package com.pelvevex.ninexgenlibs;

/*
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	private R() {}

	public static final class drawable {
		public static final int symbol = 0x7f070081;

		private drawable() {}
	}
	public static final class color {
		public static final int black = 0x7f05001e;
		public static final int black_gray = 0x7f05001f;
		public static final int black_total = 0x7f050020;
		public static final int black_transparent = 0x7f050021;
		public static final int blue = 0x7f050022;
		public static final int blue_green = 0x7f050023;
		public static final int blue_light_text = 0x7f050024;
		public static final int blue_text = 0x7f050025;
		public static final int dark_green = 0x7f050037;
		public static final int gray = 0x7f05004d;
		public static final int gray_light = 0x7f05004e;
		public static final int gray_light_text = 0x7f05004f;
		public static final int gray_line = 0x7f050050;
		public static final int gray_select = 0x7f050051;
		public static final int gray_text = 0x7f050052;
		public static final int gray_transparent = 0x7f050053;
		public static final int green = 0x7f050054;
		public static final int organge = 0x7f050080;
		public static final int pink = 0x7f050081;
		public static final int red_BG = 0x7f05008e;
		public static final int red_light_text = 0x7f05008f;
		public static final int red_text = 0x7f050090;
		public static final int transparent = 0x7f05009f;
		public static final int white = 0x7f0500a0;
		public static final int white_blue_transparent = 0x7f0500a1;
		public static final int white_transparent = 0x7f0500a2;
		public static final int yellow = 0x7f0500a3;

		private color() {}
	}
	public static final class dimen {
		public static final int margin_panding_bold_line = 0x7f06009a;
		public static final int margin_panding_extra = 0x7f06009b;
		public static final int margin_panding_large = 0x7f06009c;
		public static final int margin_panding_line = 0x7f06009d;
		public static final int margin_panding_medium = 0x7f06009e;
		public static final int margin_panding_medium_large = 0x7f06009f;
		public static final int margin_panding_mega = 0x7f0600a0;
		public static final int margin_panding_normal = 0x7f0600a1;
		public static final int margin_panding_small = 0x7f0600a2;
		public static final int margin_panding_super_extra = 0x7f0600a3;
		public static final int margin_panding_super_large = 0x7f0600a4;
		public static final int margin_panding_super_mega = 0x7f0600a5;
		public static final int text_size_extra = 0x7f0600e5;
		public static final int text_size_large = 0x7f0600e6;
		public static final int text_size_medium = 0x7f0600e7;
		public static final int text_size_mega = 0x7f0600e8;
		public static final int text_size_normal = 0x7f0600e9;
		public static final int text_size_small = 0x7f0600ea;
		public static final int text_size_super_extra = 0x7f0600eb;
		public static final int text_size_super_large = 0x7f0600ec;
		public static final int text_size_super_mega = 0x7f0600ed;
		public static final int width_height_extra = 0x7f0600f6;
		public static final int width_height_large = 0x7f0600f7;
		public static final int width_height_maxi = 0x7f0600f8;
		public static final int width_height_medium = 0x7f0600f9;
		public static final int width_height_medium_large = 0x7f0600fa;
		public static final int width_height_mega = 0x7f0600fb;
		public static final int width_height_mega_extra = 0x7f0600fc;
		public static final int width_height_midle_small_negative = 0x7f0600fd;
		public static final int width_height_normal = 0x7f0600fe;
		public static final int width_height_normal_medium = 0x7f0600ff;
		public static final int width_height_small = 0x7f060100;
		public static final int width_height_super_extra = 0x7f060101;
		public static final int width_height_super_large = 0x7f060102;
		public static final int width_height_super_maxi = 0x7f060103;
		public static final int width_height_super_mega = 0x7f060104;

		private dimen() {}
	}
}
