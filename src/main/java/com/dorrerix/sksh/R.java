package com.dorrerix.sksh;

public final class R {
    private R() {}

    public static final class anim {
        public static int dialog_enter=0x7f01002c;
        public static int dialog_exit=0x7f01002d;
        public static int dialog_from_right=0x7f01002e;
        public static int dialog_to_right=0x7f01002f;
        public static int fragment_3d_enter_animation=0x7f010041;
        public static int in_activity=0x7f010043;
        public static int item_enter_bottom_top=0x7f010044;
        public static int item_enter_from_right=0x7f010045;
        public static int layout_animation_bottom=0x7f010046;
        public static int layout_animation_enter_right=0x7f010047;
        public static int out_activity=0x7f01004b;
        private anim() {}
    }
    public static final class attr {
        public static int cConner=0x7f030092;
        public static int cbgColor=0x7f0300a6;
        public static int cblur=0x7f0300a7;
        public static int coffsetX=0x7f0300e0;
        public static int coffsetY=0x7f0300e1;
        public static int connerBgColor=0x7f030116;
        public static int containerCornerRadius=0x7f03011e;
        public static int containerDeltaLength=0x7f03011f;
        public static int containerShadowColor=0x7f030120;
        public static int containerShadowRadius=0x7f030121;
        public static int cshadowColor=0x7f030147;
        public static int deltaX=0x7f03015d;
        public static int deltaY=0x7f03015e;
        public static int enableTip=0x7f030189;
        public static int enableTutorialButton=0x7f03018a;
        public static int groupAvatarCornerRadius=0x7f0301e9;
        public static int groupAvatarGap=0x7f0301ea;
        public static int groupAvatarInset=0x7f0301eb;
        public static int lConner=0x7f030264;
        public static int lbgColor=0x7f0302b3;
        public static int lblur=0x7f0302b4;
        public static int loffsetX=0x7f0302ca;
        public static int loffsetY=0x7f0302cb;
        public static int lshadowColor=0x7f0302e3;
        public static int mConner=0x7f0302e4;
        public static int orientation=0x7f030353;
        public static int sb_background=0x7f03039b;
        public static int sb_border_width=0x7f03039c;
        public static int sb_button_color=0x7f03039d;
        public static int sb_checked=0x7f03039e;
        public static int sb_checked_color=0x7f03039f;
        public static int sb_checkline_color=0x7f0303a0;
        public static int sb_checkline_width=0x7f0303a1;
        public static int sb_effect_duration=0x7f0303a2;
        public static int sb_enable_effect=0x7f0303a3;
        public static int sb_shadow_color=0x7f0303a4;
        public static int sb_shadow_effect=0x7f0303a5;
        public static int sb_shadow_offset=0x7f0303a6;
        public static int sb_shadow_radius=0x7f0303a7;
        public static int sb_show_indicator=0x7f0303a8;
        public static int sb_uncheck_color=0x7f0303a9;
        public static int sb_uncheckcircle_color=0x7f0303aa;
        public static int sb_uncheckcircle_radius=0x7f0303ab;
        public static int sb_uncheckcircle_width=0x7f0303ac;
        public static int showMore=0x7f0303c4;
        public static int subtitle=0x7f0303f5;
        public static int tipText=0x7f030477;
        public static int title=0x7f030478;
        public static int triangleColor=0x7f0304a2;
        private attr() {}
    }
    public static final class color {
        public static int alarm_btn_text_color=0x7f05001b;
        public static int bike=0x7f050022;
        public static int bike_select=0x7f050023;
        public static int bike_translucent=0x7f050024;
        public static int black=0x7f050025;
        public static int captcha_select_color=0x7f050039;
        public static int car=0x7f05003a;
        public static int car_select=0x7f05003b;
        public static int car_translucent=0x7f05003c;
        public static int colorAccent=0x7f050042;
        public static int colorPrimary=0x7f050043;
        public static int colorPrimaryDark=0x7f050044;
        public static int color_gradient_ff9f92ff_ff43ddff_ff4ee5c2=0x7f050046;
        public static int common_gradient_end_color=0x7f050049;
        public static int common_gradient_mid_color=0x7f05004a;
        public static int common_gradient_start_color=0x7f05004b;
        public static int danger=0x7f05004c;
        public static int danger_select=0x7f05004d;
        public static int debug_color_selector=0x7f05004e;
        public static int green=0x7f05009b;
        public static int hide=0x7f05009c;
        public static int light_gray=0x7f05009f;
        public static int move=0x7f05023f;
        public static int move_select=0x7f050240;
        public static int move_translucent=0x7f050241;
        public static int plane=0x7f050286;
        public static int plane_select=0x7f050287;
        public static int plane_translucent=0x7f050288;
        public static int radio_btn_text_color_selector=0x7f050297;
        public static int red=0x7f050299;
        public static int run=0x7f05029d;
        public static int run_select=0x7f05029e;
        public static int run_translucent=0x7f05029f;
        public static int safe_select=0x7f0502a0;
        public static int split=0x7f0502a5;
        public static int sport_change_text_color_selector=0x7f0502a8;
        public static int state_in_danger=0x7f0502a9;
        public static int state_offline=0x7f0502aa;
        public static int state_online=0x7f0502ab;
        public static int state_un_know=0x7f0502ac;
        public static int text_blod_black=0x7f0502b8;
        public static int transparent=0x7f0502bb;
        public static int walk=0x7f0502bc;
        public static int walk_select=0x7f0502bd;
        public static int walk_translucent=0x7f0502be;
        public static int white=0x7f0502bf;
        private color() {}
    }
    public static final class dimen {
        public static int account_layout_height_with_status=0x7f060051;
        public static int achievement_item_width=0x7f060052;
        public static int dp0_5=0x7f060095;
        public static int dp1=0x7f060096;
        public static int dp10=0x7f060098;
        public static int dp100=0x7f060099;
        public static int dp101=0x7f06009a;
        public static int dp102=0x7f06009b;
        public static int dp103=0x7f06009c;
        public static int dp104=0x7f06009d;
        public static int dp105=0x7f06009e;
        public static int dp106=0x7f06009f;
        public static int dp107=0x7f0600a0;
        public static int dp108=0x7f0600a1;
        public static int dp109=0x7f0600a2;
        public static int dp11=0x7f0600a3;
        public static int dp110=0x7f0600a4;
        public static int dp111=0x7f0600a5;
        public static int dp112=0x7f0600a6;
        public static int dp113=0x7f0600a7;
        public static int dp114=0x7f0600a8;
        public static int dp115=0x7f0600a9;
        public static int dp116=0x7f0600aa;
        public static int dp117=0x7f0600ab;
        public static int dp118=0x7f0600ac;
        public static int dp119=0x7f0600ad;
        public static int dp12=0x7f0600ae;
        public static int dp120=0x7f0600af;
        public static int dp121=0x7f0600b0;
        public static int dp122=0x7f0600b1;
        public static int dp123=0x7f0600b2;
        public static int dp124=0x7f0600b3;
        public static int dp125=0x7f0600b4;
        public static int dp126=0x7f0600b5;
        public static int dp127=0x7f0600b6;
        public static int dp128=0x7f0600b7;
        public static int dp129=0x7f0600b8;
        public static int dp13=0x7f0600b9;
        public static int dp130=0x7f0600ba;
        public static int dp131=0x7f0600bb;
        public static int dp132=0x7f0600bc;
        public static int dp133=0x7f0600bd;
        public static int dp134=0x7f0600be;
        public static int dp135=0x7f0600bf;
        public static int dp136=0x7f0600c0;
        public static int dp137=0x7f0600c1;
        public static int dp138=0x7f0600c2;
        public static int dp139=0x7f0600c3;
        public static int dp14=0x7f0600c4;
        public static int dp140=0x7f0600c5;
        public static int dp141=0x7f0600c6;
        public static int dp142=0x7f0600c7;
        public static int dp143=0x7f0600c8;
        public static int dp144=0x7f0600c9;
        public static int dp145=0x7f0600ca;
        public static int dp146=0x7f0600cb;
        public static int dp147=0x7f0600cc;
        public static int dp148=0x7f0600cd;
        public static int dp149=0x7f0600ce;
        public static int dp15=0x7f0600cf;
        public static int dp150=0x7f0600d0;
        public static int dp151=0x7f0600d1;
        public static int dp152=0x7f0600d2;
        public static int dp153=0x7f0600d3;
        public static int dp154=0x7f0600d4;
        public static int dp155=0x7f0600d5;
        public static int dp156=0x7f0600d6;
        public static int dp157=0x7f0600d7;
        public static int dp158=0x7f0600d8;
        public static int dp159=0x7f0600d9;
        public static int dp16=0x7f0600da;
        public static int dp160=0x7f0600db;
        public static int dp161=0x7f0600dc;
        public static int dp162=0x7f0600dd;
        public static int dp163=0x7f0600de;
        public static int dp164=0x7f0600df;
        public static int dp165=0x7f0600e0;
        public static int dp166=0x7f0600e1;
        public static int dp167=0x7f0600e2;
        public static int dp168=0x7f0600e3;
        public static int dp169=0x7f0600e4;
        public static int dp17=0x7f0600e5;
        public static int dp170=0x7f0600e6;
        public static int dp171=0x7f0600e7;
        public static int dp172=0x7f0600e8;
        public static int dp173=0x7f0600e9;
        public static int dp174=0x7f0600ea;
        public static int dp175=0x7f0600eb;
        public static int dp176=0x7f0600ec;
        public static int dp177=0x7f0600ed;
        public static int dp178=0x7f0600ee;
        public static int dp179=0x7f0600ef;
        public static int dp18=0x7f0600f0;
        public static int dp180=0x7f0600f1;
        public static int dp181=0x7f0600f2;
        public static int dp182=0x7f0600f3;
        public static int dp183=0x7f0600f4;
        public static int dp184=0x7f0600f5;
        public static int dp185=0x7f0600f6;
        public static int dp186=0x7f0600f7;
        public static int dp187=0x7f0600f8;
        public static int dp188=0x7f0600f9;
        public static int dp189=0x7f0600fa;
        public static int dp19=0x7f0600fb;
        public static int dp190=0x7f0600fc;
        public static int dp191=0x7f0600fd;
        public static int dp192=0x7f0600fe;
        public static int dp193=0x7f0600ff;
        public static int dp194=0x7f060100;
        public static int dp195=0x7f060101;
        public static int dp196=0x7f060102;
        public static int dp197=0x7f060103;
        public static int dp198=0x7f060104;
        public static int dp199=0x7f060105;
        public static int dp1_5=0x7f060097;
        public static int dp2=0x7f060106;
        public static int dp20=0x7f060108;
        public static int dp200=0x7f060109;
        public static int dp201=0x7f06010a;
        public static int dp202=0x7f06010b;
        public static int dp203=0x7f06010c;
        public static int dp204=0x7f06010d;
        public static int dp205=0x7f06010e;
        public static int dp206=0x7f06010f;
        public static int dp207=0x7f060110;
        public static int dp208=0x7f060111;
        public static int dp209=0x7f060112;
        public static int dp21=0x7f060113;
        public static int dp210=0x7f060114;
        public static int dp211=0x7f060115;
        public static int dp212=0x7f060116;
        public static int dp213=0x7f060117;
        public static int dp214=0x7f060118;
        public static int dp215=0x7f060119;
        public static int dp216=0x7f06011a;
        public static int dp217=0x7f06011b;
        public static int dp218=0x7f06011c;
        public static int dp219=0x7f06011d;
        public static int dp22=0x7f06011e;
        public static int dp220=0x7f06011f;
        public static int dp221=0x7f060120;
        public static int dp222=0x7f060121;
        public static int dp223=0x7f060122;
        public static int dp224=0x7f060123;
        public static int dp225=0x7f060124;
        public static int dp226=0x7f060125;
        public static int dp227=0x7f060126;
        public static int dp228=0x7f060127;
        public static int dp229=0x7f060128;
        public static int dp23=0x7f060129;
        public static int dp230=0x7f06012a;
        public static int dp231=0x7f06012b;
        public static int dp232=0x7f06012c;
        public static int dp233=0x7f06012d;
        public static int dp234=0x7f06012e;
        public static int dp235=0x7f06012f;
        public static int dp236=0x7f060130;
        public static int dp237=0x7f060131;
        public static int dp238=0x7f060132;
        public static int dp239=0x7f060133;
        public static int dp24=0x7f060134;
        public static int dp240=0x7f060135;
        public static int dp241=0x7f060136;
        public static int dp242=0x7f060137;
        public static int dp243=0x7f060138;
        public static int dp244=0x7f060139;
        public static int dp245=0x7f06013a;
        public static int dp246=0x7f06013b;
        public static int dp247=0x7f06013c;
        public static int dp248=0x7f06013d;
        public static int dp249=0x7f06013e;
        public static int dp25=0x7f06013f;
        public static int dp250=0x7f060140;
        public static int dp251=0x7f060141;
        public static int dp252=0x7f060142;
        public static int dp253=0x7f060143;
        public static int dp254=0x7f060144;
        public static int dp255=0x7f060145;
        public static int dp256=0x7f060146;
        public static int dp257=0x7f060147;
        public static int dp258=0x7f060148;
        public static int dp259=0x7f060149;
        public static int dp26=0x7f06014a;
        public static int dp260=0x7f06014b;
        public static int dp261=0x7f06014c;
        public static int dp262=0x7f06014d;
        public static int dp263=0x7f06014e;
        public static int dp264=0x7f06014f;
        public static int dp265=0x7f060150;
        public static int dp266=0x7f060151;
        public static int dp267=0x7f060152;
        public static int dp268=0x7f060153;
        public static int dp269=0x7f060154;
        public static int dp27=0x7f060155;
        public static int dp270=0x7f060156;
        public static int dp271=0x7f060157;
        public static int dp272=0x7f060158;
        public static int dp273=0x7f060159;
        public static int dp274=0x7f06015a;
        public static int dp275=0x7f06015b;
        public static int dp276=0x7f06015c;
        public static int dp277=0x7f06015d;
        public static int dp278=0x7f06015e;
        public static int dp279=0x7f06015f;
        public static int dp28=0x7f060160;
        public static int dp280=0x7f060161;
        public static int dp281=0x7f060162;
        public static int dp282=0x7f060163;
        public static int dp283=0x7f060164;
        public static int dp284=0x7f060165;
        public static int dp285=0x7f060166;
        public static int dp286=0x7f060167;
        public static int dp287=0x7f060168;
        public static int dp288=0x7f060169;
        public static int dp289=0x7f06016a;
        public static int dp29=0x7f06016b;
        public static int dp290=0x7f06016c;
        public static int dp291=0x7f06016d;
        public static int dp292=0x7f06016e;
        public static int dp293=0x7f06016f;
        public static int dp294=0x7f060170;
        public static int dp295=0x7f060171;
        public static int dp296=0x7f060172;
        public static int dp297=0x7f060173;
        public static int dp298=0x7f060174;
        public static int dp299=0x7f060175;
        public static int dp2_5=0x7f060107;
        public static int dp3=0x7f060176;
        public static int dp30=0x7f060177;
        public static int dp300=0x7f060178;
        public static int dp301=0x7f060179;
        public static int dp302=0x7f06017a;
        public static int dp303=0x7f06017b;
        public static int dp304=0x7f06017c;
        public static int dp305=0x7f06017d;
        public static int dp306=0x7f06017e;
        public static int dp307=0x7f06017f;
        public static int dp308=0x7f060180;
        public static int dp309=0x7f060181;
        public static int dp31=0x7f060182;
        public static int dp310=0x7f060183;
        public static int dp311=0x7f060184;
        public static int dp312=0x7f060185;
        public static int dp313=0x7f060186;
        public static int dp314=0x7f060187;
        public static int dp315=0x7f060188;
        public static int dp316=0x7f060189;
        public static int dp317=0x7f06018a;
        public static int dp318=0x7f06018b;
        public static int dp319=0x7f06018c;
        public static int dp32=0x7f06018d;
        public static int dp320=0x7f06018e;
        public static int dp321=0x7f06018f;
        public static int dp322=0x7f060190;
        public static int dp323=0x7f060191;
        public static int dp324=0x7f060192;
        public static int dp325=0x7f060193;
        public static int dp326=0x7f060194;
        public static int dp327=0x7f060195;
        public static int dp328=0x7f060196;
        public static int dp329=0x7f060197;
        public static int dp33=0x7f060198;
        public static int dp330=0x7f060199;
        public static int dp331=0x7f06019a;
        public static int dp332=0x7f06019b;
        public static int dp333=0x7f06019c;
        public static int dp334=0x7f06019d;
        public static int dp335=0x7f06019e;
        public static int dp336=0x7f06019f;
        public static int dp337=0x7f0601a0;
        public static int dp338=0x7f0601a1;
        public static int dp339=0x7f0601a2;
        public static int dp34=0x7f0601a3;
        public static int dp340=0x7f0601a4;
        public static int dp341=0x7f0601a5;
        public static int dp342=0x7f0601a6;
        public static int dp343=0x7f0601a7;
        public static int dp344=0x7f0601a8;
        public static int dp345=0x7f0601a9;
        public static int dp346=0x7f0601aa;
        public static int dp347=0x7f0601ab;
        public static int dp348=0x7f0601ac;
        public static int dp349=0x7f0601ad;
        public static int dp35=0x7f0601ae;
        public static int dp350=0x7f0601af;
        public static int dp351=0x7f0601b0;
        public static int dp352=0x7f0601b1;
        public static int dp353=0x7f0601b2;
        public static int dp354=0x7f0601b3;
        public static int dp355=0x7f0601b4;
        public static int dp356=0x7f0601b5;
        public static int dp357=0x7f0601b6;
        public static int dp358=0x7f0601b7;
        public static int dp359=0x7f0601b8;
        public static int dp36=0x7f0601b9;
        public static int dp360=0x7f0601ba;
        public static int dp361=0x7f0601bb;
        public static int dp362=0x7f0601bc;
        public static int dp363=0x7f0601bd;
        public static int dp364=0x7f0601be;
        public static int dp365=0x7f0601bf;
        public static int dp366=0x7f0601c0;
        public static int dp367=0x7f0601c1;
        public static int dp368=0x7f0601c2;
        public static int dp369=0x7f0601c3;
        public static int dp37=0x7f0601c4;
        public static int dp370=0x7f0601c5;
        public static int dp371=0x7f0601c6;
        public static int dp372=0x7f0601c7;
        public static int dp373=0x7f0601c8;
        public static int dp374=0x7f0601c9;
        public static int dp375=0x7f0601ca;
        public static int dp376=0x7f0601cb;
        public static int dp377=0x7f0601cc;
        public static int dp378=0x7f0601cd;
        public static int dp379=0x7f0601ce;
        public static int dp38=0x7f0601cf;
        public static int dp380=0x7f0601d0;
        public static int dp381=0x7f0601d1;
        public static int dp382=0x7f0601d2;
        public static int dp383=0x7f0601d3;
        public static int dp384=0x7f0601d4;
        public static int dp385=0x7f0601d5;
        public static int dp386=0x7f0601d6;
        public static int dp387=0x7f0601d7;
        public static int dp388=0x7f0601d8;
        public static int dp389=0x7f0601d9;
        public static int dp39=0x7f0601da;
        public static int dp390=0x7f0601db;
        public static int dp391=0x7f0601dc;
        public static int dp392=0x7f0601dd;
        public static int dp393=0x7f0601de;
        public static int dp394=0x7f0601df;
        public static int dp395=0x7f0601e0;
        public static int dp396=0x7f0601e1;
        public static int dp397=0x7f0601e2;
        public static int dp398=0x7f0601e3;
        public static int dp399=0x7f0601e4;
        public static int dp4=0x7f0601e5;
        public static int dp40=0x7f0601e6;
        public static int dp41=0x7f0601e7;
        public static int dp42=0x7f0601e8;
        public static int dp43=0x7f0601e9;
        public static int dp44=0x7f0601ea;
        public static int dp45=0x7f0601eb;
        public static int dp46=0x7f0601ec;
        public static int dp47=0x7f0601ed;
        public static int dp48=0x7f0601ee;
        public static int dp49=0x7f0601ef;
        public static int dp5=0x7f0601f0;
        public static int dp50=0x7f0601f1;
        public static int dp51=0x7f0601f2;
        public static int dp52=0x7f0601f3;
        public static int dp53=0x7f0601f4;
        public static int dp54=0x7f0601f5;
        public static int dp55=0x7f0601f6;
        public static int dp56=0x7f0601f7;
        public static int dp57=0x7f0601f8;
        public static int dp58=0x7f0601f9;
        public static int dp59=0x7f0601fa;
        public static int dp6=0x7f0601fb;
        public static int dp60=0x7f0601fc;
        public static int dp61=0x7f0601fd;
        public static int dp62=0x7f0601fe;
        public static int dp63=0x7f0601ff;
        public static int dp64=0x7f060200;
        public static int dp65=0x7f060201;
        public static int dp66=0x7f060202;
        public static int dp67=0x7f060203;
        public static int dp68=0x7f060204;
        public static int dp69=0x7f060205;
        public static int dp7=0x7f060206;
        public static int dp70=0x7f060207;
        public static int dp71=0x7f060208;
        public static int dp72=0x7f060209;
        public static int dp73=0x7f06020a;
        public static int dp74=0x7f06020b;
        public static int dp75=0x7f06020c;
        public static int dp76=0x7f06020d;
        public static int dp77=0x7f06020e;
        public static int dp78=0x7f06020f;
        public static int dp79=0x7f060210;
        public static int dp8=0x7f060211;
        public static int dp80=0x7f060212;
        public static int dp81=0x7f060213;
        public static int dp82=0x7f060214;
        public static int dp83=0x7f060215;
        public static int dp84=0x7f060216;
        public static int dp85=0x7f060217;
        public static int dp86=0x7f060218;
        public static int dp87=0x7f060219;
        public static int dp88=0x7f06021a;
        public static int dp89=0x7f06021b;
        public static int dp9=0x7f06021c;
        public static int dp90=0x7f06021d;
        public static int dp91=0x7f06021e;
        public static int dp92=0x7f06021f;
        public static int dp93=0x7f060220;
        public static int dp94=0x7f060221;
        public static int dp95=0x7f060222;
        public static int dp96=0x7f060223;
        public static int dp97=0x7f060224;
        public static int dp98=0x7f060225;
        public static int dp99=0x7f060226;
        public static int help_widget_size=0x7f06022d;
        public static int pickerview_textsize=0x7f0603cd;
        public static int pickerview_topbar_btn_textsize=0x7f0603ce;
        public static int pickerview_topbar_height=0x7f0603cf;
        public static int pickerview_topbar_padding=0x7f0603d0;
        public static int pickerview_topbar_title_textsize=0x7f0603d1;
        public static int status_bar_height=0x7f0603d4;
        public static int toolbar_padding_top=0x7f0603e7;
        public static int topbar_with_status_h=0x7f0603f0;
        public static int x_design_tab_max_width=0x7f0603f1;
        private dimen() {}
    }
    public static final class drawable {
        public static int icon_address_home = 2131170004;
        public static int icon_company = 2131170003;
        public static int icon_select_address = 2131170005;
        public static int map_ic_end = 2131170007;
        public static int map_ic_start = 2131170006;
        public static int setting_avatar_bg = 2131166266;
        public static int setting_finish_btn_bg = 2131166267;
        public static int shadow_friend_info_bg = 2131166268;
        public static int share_ic_location = 2131166270;
        public static int share_ic_sport = 2131166271;
        public static int share_ic_track = 2131166272;
        public static int share_location_green_bg = 2131166273;
        public static int share_location_white_bg = 2131166274;
        public static int share_logo = 2131166275;
        public static int sos_icon_phone = 2131166280;
        public static int sos_layout_bg = 2131166281;
        public static int sos_num_bg = 2131166282;
        public static int splash_skip_bg = 2131166284;
        public static int sport_bottom_shadow = 2131166285;
        public static int sport_change_arrow = 2131166286;
        public static int sport_change_bg = 2131166287;
        public static int sport_change_text_bg_normal = 2131166288;
        public static int sport_change_text_bg_selected = 2131166289;
        public static int sport_change_text_bg_selector = 2131166290;
        public static int sport_item_bg = 2131166291;
        public static int sport_top_shadow = 2131166292;
        public static int statistic_address_bg = 2131166293;
        public static int statistic_address_not_set_bg = 2131166294;
        public static int statistic_address_view_first_bg = 2131166295;
        public static int statistic_address_view_last_bg = 2131166296;
        public static int statistics_card_bike = 2131166297;
        public static int statistics_card_car = 2131166298;
        public static int statistics_card_plane = 2131166299;
        public static int statistics_card_run = 2131166300;
        public static int statistics_card_walk = 2131166301;
        public static int take_photo_bg = 2131166304;
        public static int text_home_gps_title = 2131166307;
        public static int time_line_bot = 2131166308;
        public static int time_select_bg = 2131166310;
        public static int timeline_ic_danger = 2131166311;
        public static int timeline_ic_safe = 2131166312;
        public static int titlebar_ic_bike = 2131166313;
        public static int titlebar_ic_car = 2131166314;
        public static int titlebar_ic_move = 2131166315;
        public static int titlebar_ic_plane = 2131166316;
        public static int titlebar_ic_run = 2131166317;
        public static int titlebar_ic_share = 2131166318;
        public static int titlebar_ic_walk = 2131166319;
        public static int titlebar_share_white = 2131166320;
        public static int toast_bg = 2131166321;
        public static int track_feed_dot = 2131166325;
        public static int transparent_location = 2131166327;
        public static int triangle = 2131166328;
        public static int try_vip_success = 2131166329;
        public static int tt_arrow_up = 2131166335;
        public static int unfold = 2131166338;
        public static int user_annotation_online_frame_01 = 2131166339;
        public static int user_annotation_online_frame_02 = 2131166340;
        public static int user_annotation_online_frame_03 = 2131166341;
        public static int user_annotation_online_frame_04 = 2131166342;
        public static int user_annotation_online_frame_05 = 2131166343;
        public static int user_annotation_online_frame_06 = 2131166344;
        public static int user_annotation_online_frame_07 = 2131166345;
        public static int user_annotation_online_frame_08 = 2131166346;
        public static int user_annotation_online_frame_09 = 2131166347;
        public static int user_annotation_online_frame_10 = 2131166348;
        public static int user_annotation_online_frame_11 = 2131166349;
        public static int user_annotation_online_frame_12 = 2131166350;
        public static int user_annotation_online_frame_13 = 2131166351;
        public static int user_annotation_online_frame_14 = 2131166352;
        public static int user_annotation_online_frame_15 = 2131166353;
        public static int user_annotation_online_frame_16 = 2131166354;
        public static int user_annotation_online_frame_17 = 2131166355;
        public static int user_annotation_online_frame_18 = 2131166356;
        public static int user_annotation_online_frame_19 = 2131166357;
        public static int user_annotation_online_frame_20 = 2131166358;
        public static int user_annotation_online_frame_21 = 2131166359;
        public static int user_annotation_online_frame_22 = 2131166360;
        public static int user_annotation_online_frame_23 = 2131166361;
        public static int user_annotation_online_frame_24 = 2131166362;
        public static int user_annotation_online_frame_25 = 2131166363;
        public static int user_annotation_online_frame_26 = 2131166364;
        public static int user_annotation_online_frame_27 = 2131166365;
        public static int user_annotation_online_frame_28 = 2131166366;
        public static int user_annotation_online_frame_29 = 2131166367;
        public static int user_annotation_online_frame_30 = 2131166368;
        public static int user_bg_in_danger = 2131166369;
        public static int v1 = 2131166370;
        public static int v2 = 2131166371;
        public static int v3 = 2131166372;
        public static int v4 = 2131166373;
        public static int v5 = 2131166374;
        public static int v6 = 2131166375;
        public static int v7 = 2131166376;
        public static int vip_bg_01 = 2131166377;
        public static int vip_dialog_bg = 2131166378;
        public static int vip_dialog_close = 2131166379;
        public static int vip_dialog_inner_bg = 2131166380;
        public static int vip_dialog_open = 2131166381;
        public static int vip_dialog_title = 2131166382;
        public static int vip_icon = 2131166383;
        public static int vip_lasting_dialog_fragment = 2131166384;
        public static int vip_tip = 2131166385;
        public static int vivo_location2_01 = 2131166386;
        public static int vivo_location2_02 = 2131166387;
        public static int vivo_location2_03 = 2131166388;
        public static int vivo_location_01 = 2131166389;
        public static int vivo_location_02 = 2131166390;
        public static int voice_anim = 2131166391;
        public static int voice_btn_add = 2131166392;
        public static int voice_btn_added = 2131166393;
        public static int voice_gif_1 = 2131166394;
        public static int voice_gif_2 = 2131166395;
        public static int voice_gif_3 = 2131166396;
        public static int voice_item_bg = 2131166397;
        public static int voice_name_bg = 2131166398;
        public static int voice_record_btn_normal = 2131166399;
        public static int voice_record_btn_recording = 2131166400;
        public static int voice_red_dot = 2131166401;
        public static int watch_ad_video = 2131166403;
        public static int weather_background = 2131166404;
        public static int white_circle_bg = 2131166410;
        public static int widget_location_avatar_bg = 2131166411;
        public static int widget_location_ic = 2131166412;
        public static int wx_login_btn = 2131166413;
        public static int xiaomi_location2_01 = 2131166414;
        public static int xiaomi_location2_02 = 2131166415;
        public static int xiaomi_location2_03 = 2131166416;
        public static int xiaomi_location_01 = 2131166417;
        public static int xiaomi_location_02 = 2131166418;
        public static int basic_vip_tip = 0x7F0710D3;
        public static int mine_vip_bg = 0x7F0710D4;
        public static int mine_top_bg_novip = 0x7F0710D5;
        public static int ic_app_widget_list_friend_electricity = 0x7F0710D6;
        public static int ic_app_widget_list_friend_expression = 0x7F0710D7;
        public static int ic_app_widget_list_icon = 0x7F0710D8;
        public static int ic_widget_bettery_10 = 0x7F0710D9;
        public static int ic_widget_bettery_20 = 0x7F0710DA;
        public static int ic_widget_bettery_30 = 0x7F0710DB;
        public static int ic_widget_bettery_40 = 0x7F0710DC;
        public static int ic_widget_bettery_50 = 0x7F0710DD;
        public static int ic_widget_bettery_60 = 0x7F0710DE;
        public static int ic_widget_bettery_70 = 0x7F0710DF;
        public static int ic_widget_bettery_80 = 0x7F0710E0;
        public static int ic_widget_bettery_90 = 0x7F0710E1;
        public static int ic_widget_bettery_100 = 0x7F0710E2;
        private drawable() {}
        public static int icon_bike = 0x7F070240;
        public static int icon_bike_danger = 0x7F070241;
        public static int icon_bike_ring = 0x7F070242;
        public static int icon_bike_ring_danger = 0x7F070243;
        public static int icon_car = 0x7F070249;
        public static int icon_car_danger = 0x7F07024A;
        public static int icon_car_ring = 0x7F07024B;
        public static int icon_car_ring_danger = 0x7F07024C;
        public static int icon_move = 0x7F070294;
        public static int icon_move_danger = 0x7F070295;
        public static int icon_plane = 0x7F0702A7;
        public static int icon_plane_danger = 0x7F0702A8;
        public static int icon_plane_ring = 0x7F0702A9;
        public static int icon_plane_ring_danger = 0x7F0702AA;
        public static int icon_run = 0x7F0702B2;
        public static int icon_run_danger = 0x7F0702B3;
        public static int icon_run_ring = 0x7F0702B4;
        public static int icon_run_ring_danger = 0x7F0702B5;
        public static int icon_walk = 0x7F0702C9;
        public static int icon_walk_danger = 0x7F0702CA;
        public static int icon_walk_ring = 0x7F0702CB;
        public static int icon_walk_ring_danger = 0x7F0702CC;
        public static int location_hide = 0x7F070309;
        public static int andriod_br_bg = 0x7F070439;
        public static int android_br_charging = 0x7F070438;
        public static int avatar_default = 0x7F070437;
        public static int bg_circle_gradient_ff9f92ff_ff43ddff_ff4ee5c2 = 0x7F070436;
        public static int bg_username_offline = 0x7F070435;
        public static int bg_username_online = 0x7F070434;
        public static int bg_username_un_know = 0x7F070433;
        public static int cahrging = 0x7F070432;
        public static int ff36cba0_cicle = 0x7F070431;
        public static int friend_marker_window_green = 0x7F07042F;
        public static int friend_marker_window_yellow = 0x7F07042E;
        public static int home_ad_dot_selected = 0x7F07042D;
        public static int home_ad_dot_unselected = 0x7F07042C;
        public static int home_icon_failed = 0x7F07042B;
        public static int home_icon_offline = 0x7F070427;
        public static int home_icon_online = 0x7F070426;
        public static int ic_bike_white = 0x7F0701BA;
        public static int ic_car_white = 0x7F0701C1;
        public static int ic_move_white = 0x7F0701DC;
        public static int ic_plane_white = 0x7F0701E2;
        public static int ic_run_white = 0x7F0701E9;
        public static int ic_walk_white = 0x7F0701EF;
        public static int ic_weather_cloudy = 0x7F070425;
        public static int ic_weather_dense_fog = 0x7F070424;
        public static int ic_weather_dust = 0x7F070423;
        public static int ic_weather_duststorm = 0x7F070422;
        public static int ic_weather_extra_heavy_dense_fog = 0x7F070421;
        public static int ic_weather_fog = 0x7F070420;
        public static int ic_weather_hazardous_haze = 0x7F07041F;
        public static int ic_weather_haze = 0x7F07041E;
        public static int ic_weather_heavy_dense_fog = 0x7F07041D;
        public static int ic_weather_heavy_fog = 0x7F07041C;
        public static int ic_weather_heavy_rain = 0x7F07041B;
        public static int ic_weather_heavy_rain_to_storm = 0x7F07041A;
        public static int ic_weather_heavy_snow = 0x7F070419;
        public static int ic_weather_heavy_snow_to_snowstorm = 0x7F070418;
        public static int ic_weather_heavy_storm = 0x7F070417;
        public static int ic_weather_heavy_to_severe_storm = 0x7F070416;
        public static int ic_weather_ice_rain = 0x7F070415;
        public static int ic_weather_light_rain = 0x7F070414;
        public static int ic_weather_light_snow = 0x7F070413;
        public static int ic_weather_light_to_moderate_rain = 0x7F070412;
        public static int ic_weather_light_to_moderate_snow = 0x7F070411;
        public static int ic_weather_mist = 0x7F070410;
        public static int ic_weather_moderate_haze = 0x7F07040F;
        public static int ic_weather_moderate_rain = 0x7F07040E;
        public static int ic_weather_moderate_snow = 0x7F07040D;
        public static int ic_weather_moderate_to_heavy_rain = 0x7F07040C;
        public static int ic_weather_moderate_to_heavy_snow = 0x7F07040B;
        public static int ic_weather_overcast = 0x7F07040A;
        public static int ic_weather_rain = 0x7F070409;
        public static int ic_weather_sand = 0x7F070408;
        public static int ic_weather_sandstorm = 0x7F070407;
        public static int ic_weather_severe_haze = 0x7F070406;
        public static int ic_weather_severe_storm = 0x7F070405;
        public static int ic_weather_shower = 0x7F070404;
        public static int ic_weather_sleet = 0x7F070403;
        public static int ic_weather_snow = 0x7F070402;
        public static int ic_weather_snow_flurry = 0x7F070401;
        public static int ic_weather_snowstorm = 0x7F070400;
        public static int ic_weather_storm = 0x7F0703FF;
        public static int ic_weather_storm_to_heavy_storm = 0x7F0703FE;
        public static int ic_weather_sunny = 0x7F0703FD;
        public static int ic_weather_thundershower = 0x7F0703FC;
        public static int ic_weather_thundershower_with_hail = 0x7F0703FB;
        public static int ic_weather_tornado = 0x7F0703FA;
        public static int ic_weather_unkonw = 0x7F0703F9;
        public static int ic_weather_weak_high_blow_snow = 0x7F0703F8;
        public static int icon = 0x7F070229;
        public static int icon_avatar = 0x7F0703F7;
        public static int icon_avatar_activity_bike = 0x7F070236;
        public static int icon_avatar_activity_car = 0x7F070237;
        public static int icon_avatar_activity_move = 0x7F070238;
        public static int icon_avatar_activity_plane = 0x7F070239;
        public static int icon_avatar_activity_run = 0x7F07023A;
        public static int icon_avatar_activity_walk = 0x7F07023B;
        public static int icon_detail_user_offline_dot = 0x7F0703F6;
        public static int icon_detail_user_online_dot = 0x7F0703F5;
        public static int icon_network_cellular = 0x7F070299;
        public static int icon_network_wifi = 0x7F07029B;
        public static int icon_weeday_selected = 0x7F0703F4;
        public static int location_nodata_update_btn = 0x7F0703F3;
        public static int location_nodata_update_btn_clicked = 0x7F0703F2;
        public static int out_map_avatar_failed_bg = 0x7F0703F1;
        public static int out_map_avatar_failed_triangle = 0x7F0703F0;
        public static int out_map_avatar_offline_bg = 0x7F0703EF;
        public static int out_map_avatar_offline_triangle = 0x7F0703EE;
        public static int out_map_avatar_online_bg = 0x7F0703ED;
        public static int out_map_avatar_online_triangle = 0x7F0703EC;
        public static int power_frame_charging = 0x7F0703EB;
        public static int power_frame_normal = 0x7F0703EA;
        public static int remind_power_shape = 0x7F0703E9;
        public static int remind_power_shape_android = 0x7F0703E8;
        public static int remind_power_shape_low = 0x7F0703E7;
        public static int remind_power_shape_low_android = 0x7F0703E6;
        public static int login_captcha_gray_bg = 0x7F070ED3;
        public static int login_captcha_selector = 0x7F070ED4;
        public static int icon_permission_check = 0x7F070ED5;
        public static int avatar_bg = 0x7F070FD3;
        public static int avatar_marker = 0x7F070FD4;
        public static int ffff5d5d_circle = 0x7F070FD5;
        public static int ic_group_vip_active = 0x7F070FD6;
        public static int ic_group_vip_inactive = 0x7F070FD7;
        public static int icon_call_nowebp = 0x7F070FD8;
        public static int icon_chat_emoji = 0x7F070FD9;
        public static int icon_chat_message = 0x7F070FDA;
        public static int icon_guide = 0x7F070FDB;
        public static int icon_leave_inform_close_nowebp = 0x7F070FDC;
        public static int icon_leave_inform_open_nowebp = 0x7F070FDD;
        public static int icon_map_mobile = 0x7F070FDE;
        public static int icon_map_wifi = 0x7F070FDF;
        public static int icon_navigate_nowebp = 0x7F070FE0;
        public static int icon_panorama_nowebp = 0x7F070FE1;
        public static int image_gps_error = 0x7F070FE2;
        public static int location_icon_original = 0x7F070FE3;
        public static int location_line_dot_bg = 0x7F070FE4;
        public static int location_still_danger = 2131166008;
        public static int location_still_safe = 2131166014;
        public static int my_icon_in_danger = 0x7F070FE7;
        public static int security_help_dis = 0x7F070FE8;
        public static int location_still_layout_bg = 2131168211;
        public static int location_still_layout_bg_two_line = 2131168212;
        public static int location_still_layout_bg_three_line = 2131168213;
    }
    public static final class font {
        public static int akrobat_extra_bold = 2131230720;
        public static int number = 2131230721;
        private font() {}
    }
    public static final class ViewIds {
        public static int about = 2131296298;
        public static int account_layout = 2131296333;
        public static int action_area = 2131296338;
        public static int activityLayout = 2131296357;
        public static int activity_layout = 2131296359;
        public static int ad_view = 2131296360;
        public static int addFriendLayout = 2131296362;
        public static int addFriend_bottom_layout = 2131296363;
        public static int addFriend_iv_avatar = 2131296364;
        public static int addFriend_iv_avatar_bg = 2131296365;
        public static int addFriend_iv_close = 2131296366;
        public static int addFriend_iv_top = 2131296367;
        public static int addFriend_tv_agree = 2131296368;
        public static int addFriend_tv_ignore = 2131296369;
        public static int addFriend_tv_title = 2131296370;
        public static int add_btn = 2131296371;
        public static int add_often_place = 2131296372;
        public static int address = 2131296373;
        public static int address_bg_view = 2131296374;
        public static int address_layout = 2131296375;
        public static int agreement_container = 2131296376;
        public static int and = 2131296385;
        public static int answer_group = 2131296388;
        public static int appName = 2131296391;
        public static int app_widget_view = 2131296392;
        public static int arrow = 2131296394;
        public static int author = 2131296397;
        public static int autoCheck = 2131296417;
        public static int autoSettingGroup = 2131296421;
        public static int autoStartExplain = 2131296422;
        public static int autoStartGoSetting = 2131296423;
        public static int autoStartPermission = 2131296424;
        public static int avatar = 2131296426;
        public static int avatarBottom = 2131296427;
        public static int avatar_layout = 2131296428;
        public static int avatar_space = 2131296429;
        public static int back = 2131296430;
        public static int backBtn = 2131296431;
        public static int backPermission = 2131296432;
        public static int background_bg = 2131296433;
        public static int barrier = 2131296434;
        public static int battery = 2131296437;
        public static int bg = 2131296441;
        public static int bgBootom = 2131296442;
        public static int bg_view = 2131296443;
        public static int bg_view_activity = 2131296444;
        public static int blank_view = 2131296445;
        public static int bot_distance = 2131296447;
        public static int bot_moel = 2131296448;
        public static int bot_netStatus = 2131296449;
        public static int bottom = 2131296450;
        public static int bottomView = 2131296451;
        public static int bottom_blank_view = 2131296452;
        public static int bottom_btn = 2131296453;
        public static int bottom_layout = 2131296454;
        public static int bottom_time_line = 2131296455;
        public static int bottom_view = 2131296457;
        public static int btnGroup = 2131296463;
        public static int btn_be_vip = 2131296465;
        public static int btn_be_vip_lottie = 2131296466;
        public static int btn_bind = 2131296467;
        public static int btn_close_sos = 2131296468;
        public static int btn_debug_log = 2131296469;
        public static int btn_debug_option = 2131296470;
        public static int btn_group = 2131296471;
        public static int btn_ok = 2131296472;
        public static int call_view = 2131296479;
        public static int cancel = 2131296480;
        public static int card_content = 2131296484;
        public static int card_group_avatar = 2131296485;
        public static int card_view = 2131296486;
        public static int cehckPermissionRedTip = 2131296488;
        public static int center = 2131296489;
        public static int centerSpace = 2131296490;
        public static int center_guide_line = 2131296491;
        public static int center_space = 2131296493;
        public static int change_layout = 2131296498;
        public static int chart = 2131296499;
        public static int chatContainer = 2131296500;
        public static int chat_page_scene = 2131296501;
        public static int chat_page_sense_down = 2131296502;
        public static int chat_send_scene = 2131296503;
        public static int check_permission = 2131296504;
        public static int check_result_group = 2131296505;
        public static int check_result_layer = 2131296506;
        public static int check_result_layout_content = 2131296507;
        public static int checkbox = 2131296509;
        public static int child_content = 2131296511;
        public static int chinese_check = 2131296512;
        public static int chinese_layout = 2131296513;
        public static int circle_accuracy = 2131296520;
        public static int clRoot = 2131296522;
        public static int cl_debug_setting = 2131296523;
        public static int cl_name = 2131296524;
        public static int cl_reset_old_geo_content = 2131296525;
        public static int cl_tips = 2131296526;
        public static int cl_title = 2131296527;
        public static int cleanTrackCache = 2131296528;
        public static int click_area = 2131296530;
        public static int click_close_area = 2131296531;
        public static int close = 2131296536;
        public static int close_account_layout = 2131296537;
        public static int close_ad_bg_view = 2131296538;
        public static int close_push = 2131296539;
        public static int close_push_layout = 2131296540;
        public static int code_layout = 2131296542;
        public static int comfirm_btn = 2131296545;
        public static int conGroup = 2131296547;
        public static int conNewMessage = 2131296548;
        public static int con_bottom = 2131296549;
        public static int consBottom = 2131296551;
        public static int consRoot = 2131296553;
        public static int consTop = 2131296554;
        public static int consTriangle = 2131296555;
        public static int consVip = 2131296556;
        public static int consWeather = 2131296557;
        public static int cons_audio = 2131296558;
        public static int cons_call_phone = 2131296559;
        public static int cons_describe = 2131296560;
        public static int cons_group = 2131296561;
        public static int cons_head = 2131296562;
        public static int cons_inform = 2131296563;
        public static int cons_location = 2131296564;
        public static int cons_other = 2131296565;
        public static int cons_photo = 2131296566;
        public static int cons_storage = 2131296567;
        public static int cons_system_manager = 2131296568;
        public static int cons_title = 2131296569;
        public static int cons_top = 2131296570;
        public static int content = 2131296573;
        public static int contentLayout = 2131296574;
        public static int content_layout = 2131296577;
        public static int content_list = 2131296578;
        public static int content_view = 2131296579;
        public static int corner_bg = 2131296583;
        public static int corner_bottom = 2131296584;
        public static int cs_loop_hide_location_layout = 2131296587;
        public static int cs_loop_sub_layout = 2131296588;
        public static int cs_top = 2131296589;
        public static int custom_statistic = 2131296593;
        public static int dataRoot = 2131296596;
        public static int delete_btn = 2131296603;
        public static int deviceManager = 2131296611;
        public static int dic = 2131296613;
        public static int divider = 2131296622;
        public static int divider_01 = 2131296623;
        public static int divider_02 = 2131296624;
        public static int divider_03 = 2131296625;
        public static int down = 2131296626;
        public static int ed_send = 2131296640;
        public static int edit_location_view = 2131296641;
        public static int edt_scanInterval = 2131296644;
        public static int emergency_contact_layout = 2131296646;
        public static int emoji = 2131296647;
        public static int emoji_btn = 2131296648;
        public static int emojis_layout = 2131296649;
        public static int emojis_list = 2131296650;
        public static int emptyIcon = 2131296651;
        public static int emptyLayout = 2131296652;
        public static int emptyTips = 2131296653;
        public static int empty_layout = 2131296654;
        public static int empty_view = 2131296655;
        public static int end = 2131296659;
        public static int end_group = 2131296661;
        public static int english_check = 2131296663;
        public static int english_layout = 2131296664;
        public static int error = 2131296667;
        public static int errorContent = 2131296668;
        public static int et = 2131296669;
        public static int et_captcha = 2131296670;
        public static int et_group_name = 2131296671;
        public static int et_mobile = 2131296672;
        public static int et_name = 2131296673;
        public static int family_view = 2131296679;
        public static int feedback_layout = 2131296680;
        public static int fine_location_group = 2131296685;
        public static int first_layer = 2131296686;
        public static int fl_close = 2131296689;
        public static int foot = 2131296692;
        public static int fragmentContainerView = 2131296694;
        public static int friend = 2131296696;
        public static int friendContent = 2131296697;
        public static int friend_info_view = 2131296698;
        public static int friend_list = 2131296699;
        public static int friend_list_page = 2131296700;
        public static int friend_setting = 2131296701;
        public static int friend_view = 2131296702;
        public static int full_page_bg = 2131296704;
        public static int goGroup = 2131296709;
        public static int goSetting = 2131296710;
        public static int goSettingGroup = 2131296711;
        public static int go_vip = 2131296712;
        public static int gpsGroup = 2131296714;
        public static int gpsNoPositoin = 2131296715;
        public static int gpsPermission = 2131296716;
        public static int gpsState = 2131296717;
        public static int gpsStateCons = 2131296718;
        public static int gpsStateGroup = 2131296719;
        public static int gps_error_explains = 2131296720;
        public static int gps_error_group = 2131296721;
        public static int gps_tips = 2131296722;
        public static int gps_title = 2131296723;
        public static int gradient_bg = 2131296724;
        public static int groupAvatar = 2131296727;
        public static int group_2 = 2131296728;
        public static int group_3 = 2131296729;
        public static int group_actions = 2131296730;
        public static int group_avatars = 2131296731;
        public static int group_chat = 2131296732;
        public static int group_chat_bar = 2131296733;
        public static int group_chat_container = 2131296734;
        public static int group_detail = 2131296735;
        public static int group_icons = 2131296737;
        public static int group_locate = 2131296738;
        public static int group_members = 2131296739;
        public static int group_status_bar = 2131296740;
        public static int group_title = 2131296741;
        public static int guide_layer = 2131296744;
        public static int guide_line = 2131296745;
        public static int guide_line_left = 2131296746;
        public static int guide_line_right = 2131296747;
        public static int guide_tips = 2131296748;
        public static int heightAcc = 2131296758;
        public static int help_tip_view = 2131296759;
        public static int hide_location_layout = 2131296761;
        public static int hms_error_group = 2131296764;
        public static int homeContent = 2131296767;
        public static int hor_divide = 2131296769;
        public static int ic_go = 2131296772;
        public static int icon = 2131296773;
        public static int imageView = 2131296779;
        public static int img_add = 2131296781;
        public static int img_audio_more = 2131296782;
        public static int img_call_phones_more = 2131296783;
        public static int img_close = 2131296784;
        public static int img_day_more = 2131296785;
        public static int img_inform_more = 2131296786;
        public static int img_location_more = 2131296788;
        public static int img_other_more = 2131296789;
        public static int img_photo_more = 2131296790;
        public static int img_setting = 2131296791;
        public static int img_storage_more = 2131296792;
        public static int img_time_more = 2131296793;
        public static int indicatorLayout = 2131296800;
        public static int info_layout = 2131296802;
        public static int invite_bg_view = 2131296804;
        public static int invite_group = 2131296805;
        public static int invite_view = 2131296806;
        public static int iv = 2131296810;
        public static int ivActivity = 2131296811;
        public static int ivArrow = 2131296812;
        public static int ivAvatar = 2131296813;
        public static int ivCancel = 2131296815;
        public static int ivHours = 2131296816;
        public static int ivIcon = 2131296817;
        public static int ivMinutes = 2131296818;
        public static int ivNetwork = 2131296819;
        public static int ivPlay = 2131296820;
        public static int ivSeconds = 2131296822;
        public static int ivSmartHelper = 2131296823;
        public static int ivTime = 2131296824;
        public static int ivTriangle = 2131296825;
        public static int ivWeather = 2131296826;
        public static int iv_activity = 2131296827;
        public static int iv_ad = 2131296828;
        public static int iv_add = 2131296829;
        public static int iv_add_member = 2131296830;
        public static int iv_ai_new = 2131296831;
        public static int iv_alarming = 2131296832;
        public static int iv_app_widget = 2131296833;
        public static int iv_arrow = 2131296834;
        public static int iv_avatar = 2131296835;
        public static int iv_avatar_bg = 2131296836;
        public static int iv_back = 2131296837;
        public static int iv_background = 2131296838;
        public static int iv_battery = 2131296839;
        public static int iv_battery_red_tip = 2131296840;
        public static int iv_bg = 2131296841;
        public static int iv_bind = 2131296842;
        public static int iv_bitmap = 2131296843;
        public static int iv_bottom = 2131296845;
        public static int iv_center = 2131296846;
        public static int iv_chat = 2131296847;
        public static int iv_check = 2131296848;
        public static int iv_check_permission = 2131296849;
        public static int iv_circle = 2131296850;
        public static int iv_close = 2131296851;
        public static int iv_close_ad = 2131296852;
        public static int iv_content = 2131296853;
        public static int iv_delete = 2131296854;
        public static int iv_delete_all_view = 2131296855;
        public static int iv_dismiss = 2131296856;
        public static int iv_edit = 2131296857;
        public static int iv_edit_location = 2131296858;
        public static int iv_fine_location_more = 2131296859;
        public static int iv_friend_no_location = 2131296860;
        public static int iv_gif = 2131296861;
        public static int iv_go = 2131296862;
        public static int iv_goVip = 2131296863;
        public static int iv_google_login = 2131296864;
        public static int iv_gps_error_more = 2131296865;
        public static int iv_group_back = 2131296866;
        public static int iv_group_bubble = 2131296867;
        public static int iv_group_notice = 2131296868;
        public static int iv_group_settings = 2131296869;
        public static int iv_group_vip = 2131296870;
        public static int iv_help = 2131296871;
        public static int iv_help_ic_right = 2131296872;
        public static int iv_help_icon = 2131296873;
        public static int iv_hms_error_more = 2131296874;
        public static int iv_ic = 2131296875;
        public static int iv_ic_activity = 2131296876;
        public static int iv_ic_location = 2131296877;
        public static int iv_ic_track = 2131296878;
        public static int iv_icon = 2131296879;
        public static int iv_icon_location = 2131296880;
        public static int iv_indicator = 2131296881;
        public static int iv_input = 2131296882;
        public static int iv_language = 2131296883;
        public static int iv_loading = 2131296884;
        public static int iv_loading_bg = 2131296885;
        public static int iv_loading_scan = 2131296886;
        public static int iv_location = 2131296887;
        public static int iv_location_ad = 2131296888;
        public static int iv_location_close_ad = 2131296889;
        public static int iv_location_more = 2131296890;
        public static int iv_location_state = 2131296891;
        public static int iv_logo = 2131296892;
        public static int iv_map = 2131296893;
        public static int iv_map_bitmap = 2131296894;
        public static int iv_map_mode = 2131296895;
        public static int iv_map_shot = 2131296896;
        public static int iv_mine = 2131296897;
        public static int iv_more = 2131296898;
        public static int iv_my_setting = 2131296899;
        public static int iv_netStatus_more = 2131296900;
        public static int iv_network_icon = 2131296901;
        public static int iv_network_iocn = 2131296902;
        public static int iv_notification = 2131296903;
        public static int iv_notification_more = 2131296904;
        public static int iv_online_dot = 2131296905;
        public static int iv_open = 2131296906;
        public static int iv_original_position = 2131296907;
        public static int iv_phone = 2131296908;
        public static int iv_power = 2131296909;
        public static int iv_power_frame = 2131296910;
        public static int iv_progress = 2131296911;
        public static int iv_qq = 2131296912;
        public static int iv_red_dot = 2131296913;
        public static int iv_refuse = 2131296914;
        public static int iv_reset_old_geo_shadow = 2131296915;
        public static int iv_save = 2131296916;
        public static int iv_save_battery_more = 2131296917;
        public static int iv_select_point_time = 2131296918;
        public static int iv_setting = 2131296919;
        public static int iv_shadow = 2131296920;
        public static int iv_share = 2131296921;
        public static int iv_sport = 2131296922;
        public static int iv_sport_share = 2131296923;
        public static int iv_start_share = 2131296924;
        public static int iv_still = 2131296925;
        public static int iv_still_time_dot_bottom = 2131296926;
        public static int iv_still_time_dot_top = 2131296927;
        public static int iv_time_dot_bottom = 2131296928;
        public static int iv_time_dot_center = 2131296929;
        public static int iv_time_dot_top = 2131296930;
        public static int iv_tip = 2131296931;
        public static int iv_tips = 2131296932;
        public static int iv_title = 2131296933;
        public static int iv_top = 2131296934;
        public static int iv_top_bg = 2131296935;
        public static int iv_triangle = 2131296936;
        public static int iv_user_1 = 2131296937;
        public static int iv_user_2 = 2131296938;
        public static int iv_user_3 = 2131296939;
        public static int iv_vip = 2131296940;
        public static int iv_vip_badge = 2131296941;
        public static int iv_voice = 2131296942;
        public static int iv_wechat = 2131296943;
        public static int iv_weibo = 2131296944;
        public static int iv_wx_login = 2131296945;
        public static int iv_zone = 2131296946;
        public static int jump = 2131296947;
        public static int jumpPano = 2131296948;
        public static int jumpText = 2131296949;
        public static int keyboard_btn = 2131296952;
        public static int language_view = 2131296954;
        public static int lastPosition = 2131296955;
        public static int lastStep = 2131296956;
        public static int layer_bg = 2131296958;
        public static int layout_reset_old_date = 2131296960;
        public static int layout_unread = 2131296961;
        public static int line = 2131296965;
        public static int little_triangle = 2131296977;
        public static int llAutoCheck = 2131296979;
        public static int llBottom = 2131296981;
        public static int llIcon = 2131296982;
        public static int llInfo = 2131296983;
        public static int llNoVip = 2131296988;
        public static int llTrackType1 = 2131296989;
        public static int llTrackType2 = 2131296990;
        public static int ll_1 = 2131296991;
        public static int ll_2 = 2131296992;
        public static int ll_3 = 2131296993;
        public static int ll_4 = 2131296994;
        public static int ll_5 = 2131296995;
        public static int ll_6 = 2131296996;
        public static int ll_activity = 2131296997;
        public static int ll_ad = 2131296998;
        public static int ll_add_address = 2131296999;
        public static int ll_address = 2131297000;
        public static int ll_answer = 2131297001;
        public static int ll_change_layout = 2131297002;
        public static int ll_detail = 2131297003;
        public static int ll_edit_address = 2131297004;
        public static int ll_edit_friend_address = 2131297005;
        public static int ll_location_next = 2131297006;
        public static int ll_location_previous = 2131297007;
        public static int ll_navigation = 2131297008;
        public static int ll_privacy = 2131297009;
        public static int ll_refuse = 2131297010;
        public static int ll_remind = 2131297011;
        public static int ll_root = 2131297012;
        public static int ll_system = 2131297013;
        public static int ll_track = 2131297014;
        public static int ll_voice = 2131297015;
        public static int ln_distance = 2131297016;
        public static int ln_go_vip = 2131297017;
        public static int ln_mode = 2131297018;
        public static int ln_netStatus = 2131297019;
        public static int ln_radius_explains = 2131297020;
        public static int ln_tv_netStatus = 2131297021;
        public static int loading = 2131297022;
        public static int loadingLayout = 2131297023;
        public static int loading_content = 2131297024;
        public static int loading_parent = 2131297025;
        public static int loading_progress = 2131297026;
        public static int loading_view = 2131297027;
        public static int locationIngGroup = 2131297028;
        public static int locationIngLottie = 2131297029;
        public static int locationPermission = 2131297030;
        public static int locationRedPoint = 2131297031;
        public static int location_bg = 2131297032;
        public static int location_change_tab_end = 2131297033;
        public static int location_change_tab_start = 2131297034;
        public static int location_change_tab_view = 2131297035;
        public static int location_detail = 2131297036;
        public static int location_group = 2131297037;
        public static int location_layout = 2131297038;
        public static int location_me = 2131297039;
        public static int location_source = 2131297040;
        public static int location_source_tips = 2131297041;
        public static int location_state_group = 2131297042;
        public static int location_state_view = 2131297043;
        public static int location_view = 2131297044;
        public static int login_btn = 2131297045;
        public static int login_key_button = 2131297046;
        public static int login_key_phone_bubble = 2131297047;
        public static int login_now = 2131297048;
        public static int logo = 2131297049;
        public static int lottie_group = 2131297050;
        public static int lottie_text = 2131297052;
        public static int lovers_view = 2131297053;
        public static int mRoot = 2131297055;
        public static int mainLayout = 2131297056;
        public static int main_icon = 2131297057;
        public static int map = 2131297058;
        public static int mapContainer = 2131297059;
        public static int mapContent = 2131297060;
        public static int mapEventLayer = 2131297061;
        public static int mapLayer = 2131297062;
        public static int mapShot = 2131297063;
        public static int mapView = 2131297064;
        public static int map_mode = 2131297065;
        public static int map_view = 2131297066;
        public static int marker_bg = 2131297067;
        public static int message = 2131297092;
        public static int messageContent = 2131297093;
        public static int message_list = 2131297095;
        public static int mine = 2131297098;
        public static int mine_location_icon = 2131297099;
        public static int mobile_layout = 2131297101;
        public static int more = 2131297109;
        public static int more_view = 2131297110;
        public static int motion_layout = 2131297112;
        public static int name = 2131297137;
        public static int navigation_bar = 2131297138;
        public static int nest_scroll = 2131297148;
        public static int network_dot = 2131297149;
        public static int network_name = 2131297150;
        public static int newMessageRedTip = 2131297154;
        public static int newMessageTips = 2131297155;
        public static int nextStep = 2131297156;
        public static int nextStepParent = 2131297157;
        public static int no_vip_view = 2131297160;
        public static int normal_view = 2131297163;
        public static int not_set_layout = 2131297165;
        public static int not_set_view = 2131297166;
        public static int not_vip_fuzzy = 2131297167;
        public static int notification_bg = 2131297169;
        public static int notification_group = 2131297170;
        public static int notifyPermission = 2131297173;
        public static int np_end_time = 2131297174;
        public static int np_start_time = 2131297175;
        public static int ns_point_select = 2131297176;
        public static int num = 2131297177;
        public static int number_picker = 2131297178;
        public static int oppo_tips = 2131297183;
        public static int option = 2131297184;
        public static int other_login_area = 2131297191;
        public static int out_map_avatar_layout = 2131297192;
        public static int pager_tab = 2131297200;
        public static int panoramaContent = 2131297201;
        public static int percent_view = 2131297212;
        public static int permission = 2131297213;
        public static int permissionContainer = 2131297214;
        public static int permissionDescribe = 2131297215;
        public static int permission_error = 2131297218;
        public static int permission_right = 2131297219;
        public static int permission_root = 2131297220;
        public static int permissions = 2131297221;
        public static int personal_push = 2131297223;
        public static int personal_push_layout = 2131297224;
        public static int popuplayout = 2131297234;
        public static int pre_name = 2131297239;
        public static int privacy_setting = 2131297241;
        public static int progress_view = 2131297245;
        public static int protect_view = 2131297246;
        public static int psts_tab_title = 2131297247;
        public static int psv = 2131297248;
        public static int push_group = 2131297249;
        public static int radius_layout = 2131297251;
        public static int radius_view = 2131297252;
        public static int receiveEmojiCanvas = 2131297254;
        public static int recorder_btn = 2131297255;
        public static int recorder_dialog_icon = 2131297256;
        public static int recorder_dialog_voice = 2131297257;
        public static int recycler_view = 2131297259;
        public static int recycler_view_layout = 2131297260;
        public static int refresh = 2131297262;
        public static int report = 2131297265;
        public static int resourceContent = 2131297267;
        public static int resourceList = 2131297268;
        public static int ring_group = 2131297276;
        public static int rl_root = 2131297279;
        public static int root = 2131297281;
        public static int root_view = 2131297282;
        public static int row_add_friend = 2131297284;
        public static int row_code = 2131297285;
        public static int row_existing_friends = 2131297286;
        public static int row_mobile = 2131297288;
        public static int row_private_group = 2131297289;
        public static int row_share_group = 2131297290;
        public static int row_wechat = 2131297291;
        public static int rv_app_widget = 2131297292;
        public static int rv_friends = 2131297293;
        public static int safe_layout = 2131297295;
        public static int saveBat = 2131297296;
        public static int saveBattery = 2131297297;
        public static int save_battery_group = 2131297298;
        public static int sb_emergency_contact = 2131297302;
        public static int sb_hide_location = 2131297303;
        public static int sb_hide_name = 2131297304;
        public static int sb_loop_hide_location = 2131297305;
        public static int scanCL = 2131297307;
        public static int scroll_view = 2131297313;
        public static int seek_bar = 2131297326;
        public static int segment_list = 2131297327;
        public static int sendBtn = 2131297332;
        public static int sendContent = 2131297333;
        public static int sending = 2131297334;
        public static int settingFinish = 2131297335;
        public static int settingGroup = 2131297336;
        public static int setting_view = 2131297337;
        public static int shadow = 2131297338;
        public static int shadowInner = 2131297339;
        public static int shadowStatusBar = 2131297340;
        public static int shadowTimeZone = 2131297341;
        public static int shadowTrackType1 = 2131297342;
        public static int shadowTrackType2 = 2131297343;
        public static int shareBtn = 2131297344;
        public static int share_top_layout = 2131297345;
        public static int sign_out_layout = 2131297352;
        public static int slAutoCheck = 2131297357;
        public static int sos_layout = 2131297364;
        public static int space_card_bottom = 2131297366;
        public static int space_content = 2131297367;
        public static int space_hours = 2131297368;
        public static int space_minutes = 2131297369;
        public static int space_seconds = 2131297370;
        public static int space_voice_right = 2131297371;
        public static int speed_dot = 2131297374;
        public static int split_line = 2131297378;
        public static int split_line_1 = 2131297379;
        public static int split_line_2 = 2131297380;
        public static int split_line_bottom = 2131297381;
        public static int split_line_left = 2131297382;
        public static int split_line_top = 2131297383;
        public static int split_view = 2131297385;
        public static int start = 2131297395;
        public static int start_group = 2131297399;
        public static int static_icon = 2131297402;
        public static int statistic_view = 2131297403;
        public static int statistics_container = 2131297404;
        public static int statistics_view = 2131297405;
        public static int statusBar = 2131297406;
        public static int statusBg = 2131297407;
        public static int status_bar_layout = 2131297409;
        public static int status_view = 2131297410;
        public static int subTitle = 2131297413;
        public static int submitReport = 2131297415;
        public static int subtitle = 2131297417;
        public static int swipe_author = 2131297419;
        public static int swipe_up = 2131297420;
        public static int switch_pause_dialog = 2131297421;
        public static int systemSleep = 2131297422;
        public static int tab_view = 2131297424;
        public static int text_ad = 2131297452;
        public static int text_dot = 2131297453;
        public static int time = 2131297463;
        public static int timeDuration = 2131297464;
        public static int time_layout = 2131297468;
        public static int time_line = 2131297469;
        public static int time_line_container = 2131297470;
        public static int time_line_view = 2131297471;
        public static int tip_divider = 2131297474;
        public static int tips = 2131297475;
        public static int tips_01 = 2131297476;
        public static int tips_02 = 2131297477;
        public static int tips_group = 2131297478;
        public static int title = 2131297479;
        public static int titleLayout = 2131297482;
        public static int titleTIp = 2131297483;
        public static int title_bar = 2131297484;
        public static int title_bottom_content = 2131297485;
        public static int title_child = 2131297486;
        public static int title_layout = 2131297487;
        public static int title_layout_child = 2131297488;
        public static int top_blank_view = 2131297494;
        public static int top_bottom_cover = 2131297495;
        public static int top_dot_cover = 2131297496;
        public static int top_layout = 2131297497;
        public static int top_time_line = 2131297498;
        public static int triangle = 2131297508;
        public static int triangleGroup = 2131297509;
        public static int tutorial_setting = 2131297533;
        public static int tv = 2131297534;
        public static int tvAutoBtnDes = 2131297535;
        public static int tvBettery = 2131297536;
        public static int tvContent = 2131297538;
        public static int tvGoWeb = 2131297539;
        public static int tvHours = 2131297540;
        public static int tvJump = 2131297541;
        public static int tvLoading = 2131297542;
        public static int tvLocationIngLottie = 2131297543;
        public static int tvLog = 2131297544;
        public static int tvLoginInfo = 2131297545;
        public static int tvMessage = 2131297546;
        public static int tvMinutes = 2131297547;
        public static int tvMobile = 2131297548;
        public static int tvName = 2131297549;
        public static int tvNetwork = 2131297550;
        public static int tvNoNetwrok = 2131297551;
        public static int tvNowTemp = 2131297552;
        public static int tvPackageDate = 2131297553;
        public static int tvPhone = 2131297554;
        public static int tvRefresh = 2131297556;
        public static int tvSeconds = 2131297557;
        public static int tvSwitch = 2131297558;
        public static int tvTime = 2131297559;
        public static int tvTimeTitle = 2131297560;
        public static int tvTimeZone = 2131297561;
        public static int tvTip = 2131297565;
        public static int tvTips = 2131297566;
        public static int tvTitle = 2131297567;
        public static int tvTrackType1 = 2131297569;
        public static int tvTrackType2 = 2131297570;
        public static int tv_activity = 2131297575;
        public static int tv_ad = 2131297576;
        public static int tv_add = 2131297577;
        public static int tv_addFriend_tips = 2131297578;
        public static int tv_add_address = 2131297579;
        public static int tv_add_member = 2131297580;
        public static int tv_address = 2131297581;
        public static int tv_advice = 2131297582;
        public static int tv_agree = 2131297583;
        public static int tv_alarm = 2131297584;
        public static int tv_alarming = 2131297585;
        public static int tv_analysis = 2131297586;
        public static int tv_app_widget = 2131297587;
        public static int tv_audio_permission = 2131297588;
        public static int tv_audio_permission_status = 2131297589;
        public static int tv_audio_permission_sub = 2131297590;
        public static int tv_averSpeed = 2131297591;
        public static int tv_averSpeed_pre = 2131297592;
        public static int tv_background = 2131297593;
        public static int tv_background_description = 2131297594;
        public static int tv_btn = 2131297595;
        public static int tv_call_110 = 2131297596;
        public static int tv_call_2 = 2131297597;
        public static int tv_call_3 = 2131297598;
        public static int tv_call_phone_permission = 2131297599;
        public static int tv_call_phone_permission_status = 2131297600;
        public static int tv_call_phone_permission_sub = 2131297601;
        public static int tv_camouflage_call = 2131297602;
        public static int tv_cancel = 2131297603;
        public static int tv_captcha = 2131297604;
        public static int tv_change_friend = 2131297605;
        public static int tv_change_my = 2131297606;
        public static int tv_check_permission = 2131297607;
        public static int tv_close_push = 2131297608;
        public static int tv_confirm = 2131297609;
        public static int tv_content = 2131297610;
        public static int tv_content_help = 2131297611;
        public static int tv_create = 2131297612;
        public static int tv_cur_time = 2131297613;
        public static int tv_days = 2131297614;
        public static int tv_delete = 2131297615;
        public static int tv_describe = 2131297616;
        public static int tv_dismiss = 2131297618;
        public static int tv_distance = 2131297619;
        public static int tv_distance_pre = 2131297620;
        public static int tv_district = 2131297621;
        public static int tv_duration = 2131297622;
        public static int tv_duration_pre = 2131297623;
        public static int tv_duration_text = 2131297624;
        public static int tv_edit_location = 2131297625;
        public static int tv_end = 2131297626;
        public static int tv_fine_location_permission = 2131297627;
        public static int tv_finish = 2131297628;
        public static int tv_friend_status = 2131297629;
        public static int tv_goVip = 2131297630;
        public static int tv_go_hide = 2131297631;
        public static int tv_go_set = 2131297632;
        public static int tv_gps_describe = 2131297633;
        public static int tv_gps_error = 2131297634;
        public static int tv_gps_tips = 2131297635;
        public static int tv_group_chat_unread = 2131297636;
        public static int tv_group_count = 2131297637;
        public static int tv_group_name = 2131297638;
        public static int tv_group_status_btn = 2131297639;
        public static int tv_group_status_text = 2131297640;
        public static int tv_help = 2131297641;
        public static int tv_help_location = 2131297642;
        public static int tv_help_time = 2131297643;
        public static int tv_hint = 2131297644;
        public static int tv_hms_error = 2131297645;
        public static int tv_ignore = 2131297646;
        public static int tv_index = 2131297647;
        public static int tv_inform_permission = 2131297649;
        public static int tv_inform_permission_status = 2131297650;
        public static int tv_inform_permission_sub = 2131297651;
        public static int tv_language = 2131297652;
        public static int tv_left = 2131297653;
        public static int tv_length = 2131297654;
        public static int tv_loading_progress = 2131297655;
        public static int tv_location = 2131297656;
        public static int tv_location_description = 2131297657;
        public static int tv_location_permission = 2131297658;
        public static int tv_location_permission_status = 2131297659;
        public static int tv_location_state = 2131297660;
        public static int tv_lock = 2131297661;
        public static int tv_logout = 2131297662;
        public static int tv_loop_hide = 2131297663;
        public static int tv_loop_time_end = 2131297664;
        public static int tv_loop_time_split = 2131297665;
        public static int tv_loop_time_start = 2131297666;
        public static int tv_map_model = 2131297667;
        public static int tv_message = 2131297670;
        public static int tv_mine = 2131297671;
        public static int tv_model = 2131297672;
        public static int tv_more = 2131297673;
        public static int tv_my_status = 2131297674;
        public static int tv_name = 2131297675;
        public static int tv_name_answer = 2131297676;
        public static int tv_name_online = 2131297677;
        public static int tv_netStatus = 2131297678;
        public static int tv_no_data = 2131297679;
        public static int tv_normal = 2131297680;
        public static int tv_not_set = 2131297681;
        public static int tv_notice = 2131297682;
        public static int tv_notice_description = 2131297683;
        public static int tv_notification = 2131297684;
        public static int tv_notification_permission = 2131297685;
        public static int tv_notification_vip = 2131297686;
        public static int tv_num = 2131297687;
        public static int tv_often_place = 2131297688;
        public static int tv_open = 2131297689;
        public static int tv_other_permission = 2131297690;
        public static int tv_other_status = 2131297691;
        public static int tv_pause_dialog = 2131297692;
        public static int tv_percentage = 2131297693;
        public static int tv_personal_push = 2131297694;
        public static int tv_phone = 2131297695;
        public static int tv_photo_permission = 2131297696;
        public static int tv_photo_permission_status = 2131297697;
        public static int tv_photo_permission_sub = 2131297698;
        public static int tv_police = 2131297700;
        public static int tv_power = 2131297701;
        public static int tv_power_info = 2131297702;
        public static int tv_privacy_agreement = 2131297703;
        public static int tv_protect = 2131297704;
        public static int tv_radius = 2131297705;
        public static int tv_radius_title = 2131297706;
        public static int tv_recorder_dialog_label = 2131297707;
        public static int tv_registered = 2131297708;
        public static int tv_remind = 2131297709;
        public static int tv_reset_old_geo_date = 2131297710;
        public static int tv_reset_old_geo_title = 2131297711;
        public static int tv_right = 2131297712;
        public static int tv_safe = 2131297713;
        public static int tv_safe_tips = 2131297714;
        public static int tv_satellite = 2131297715;
        public static int tv_save = 2131297716;
        public static int tv_save_battery_permission = 2131297717;
        public static int tv_send_location = 2131297718;
        public static int tv_sender_name = 2131297719;
        public static int tv_setting = 2131297720;
        public static int tv_share = 2131297721;
        public static int tv_shareWx = 2131297722;
        public static int tv_speed = 2131297724;
        public static int tv_speed_unit = 2131297725;
        public static int tv_sport = 2131297726;
        public static int tv_sport_share = 2131297727;
        public static int tv_status = 2131297728;
        public static int tv_status_bar_btn = 2131297729;
        public static int tv_status_bar_text = 2131297730;
        public static int tv_still_time_bottom = 2131297731;
        public static int tv_still_time_top = 2131297732;
        public static int tv_storage_permission = 2131297733;
        public static int tv_storage_permission_status = 2131297734;
        public static int tv_storage_permission_sub = 2131297735;

        public static int tv_sub_title = 2131297736;

        public static int tv_sub_title_help = 2131297737;

        public static int tv_sub_title_location = 2131297738;

        public static int tv_subtitle = 2131297739;

        public static int tv_system_permission = 2131297740;

        public static int tv_system_permission_sub = 2131297741;

        public static int tv_text1 = 2131297742;

        public static int tv_time = 2131297743;

        public static int tv_time_bottom = 2131297744;

        public static int tv_time_center = 2131297745;

        public static int tv_time_help = 2131297746;

        public static int tv_time_share = 2131297747;

        public static int tv_time_top = 2131297748;

        public static int tv_tips = 2131297749;

        public static int tv_tips01 = 2131297750;

        public static int tv_tips02 = 2131297751;

        public static int tv_tips_scanInterval = 2131297752;

        public static int tv_tips_scanMode = 2131297753;

        public static int tv_title = 2131297754;

        public static int tv_title2 = 2131297755;

        public static int tv_title3 = 2131297756;

        public static int tv_title_help = 2131297757;

        public static int tv_traffic = 2131297758;

        public static int tv_unlock = 2131297759;

        public static int tv_unread = 2131297760;

        public static int tv_update_avatar = 2131297761;

        public static int tv_update_btn = 2131297762;

        public static int tv_user_agreement = 2131297763;

        public static int tv_user_name = 2131297764;

        public static int tv_version = 2131297765;

        public static int tv_vip = 2131297766;

        public static int tv_vip_tips = 2131297767;

        public static int tv_voice = 2131297768;

        public static int tv_voice_content = 2131297769;

        public static int tv_voice_time = 2131297770;

        public static int tv_voice_type = 2131297771;

        public static int tv_wechat_btn = 2131297772;

        public static int tv_wifi_name = 2131297773;

        public static int unread = 2131297777;

        public static int up = 2131297778;

        public static int updateTimeLayout = 2131297779;

        public static int userName = 2131297782;

        public static int userNameBottom = 2131297783;

        public static int userStatus = 2131297784;

        public static int user_view_1 = 2131297785;

        public static int user_view_2 = 2131297786;

        public static int user_view_3 = 2131297787;

        public static int v_location_dot = 2131297788;

        public static int vi_loop_day = 2131297790;

        public static int vi_loop_time = 2131297791;

        public static int videoView = 2131297792;

        public static int viewBanner = 2131297795;

        public static int viewGradient = 2131297800;

        public static int viewPager = 2131297802;

        public static int viewTop = 2131297803;

        public static int view_pager = 2131297805;

        public static int vipBtn = 2131297811;

        public static int vipCons = 2131297812;

        public static int vipGroup = 2131297813;

        public static int vipTitle = 2131297814;

        public static int vipView = 2131297815;

        public static int vip_layout = 2131297816;

        public static int vip_title = 2131297817;

        public static int vip_tv_model = 2131297818;

        public static int vip_tv_netStatus = 2131297819;

        public static int watch_video = 2131297822;

        public static int web_view = 2131297823;

        public static int wechat_layout = 2131297825;

        public static int widget = 2131297827;
        private ViewIds() {}
    }
    public static final class raw {

        public static int alarm = 2131689472;

        public static int avtar_location = 2131689473;

        public static int be_vip_animation = 2131689474;

        public static int camouflage_call = 2131689475;

        public static int custom_map_style = 2131689476;

        public static int friend_in_danger = 2131689477;

        public static int gif_setting_shortcuts = 2131689478;

        public static int journey = 2131689479;

        public static int location_ing = 2131689480;

        public static int location_loading = 2131689481;

        public static int lock_app_oppo = 2131689482;

        public static int lock_app_other = 2131689483;

        public static int lock_app_xiaomi = 2131689484;

        public static int vipvideo = 2131689485;
        private raw() {}
    }
    public static final class mipmap {

        public static int logo = 2131558402;

        public static int logo_round = 2131558403;
        private mipmap() {}
    }
    public static final class layout {

        public static int activity_about = 2131492892;

        public static int activity_account = 2131492893;

        public static int activity_alarm = 2131492894;

        public static int activity_app_widget_list = 2131492895;

        public static int activity_camouflage_call = 2131492896;

        public static int activity_change_mobile = 2131492897;

        public static int activity_change_name = 2131492898;

        public static int activity_chat = 2131492899;

        public static int activity_current_mobile = 2131492901;

        public static int activity_debug_setting = 2131492902;

        public static int activity_friend_setting = 2131492904;

        public static int activity_get_permission = 2131492905;

        public static int activity_group_notice = 2131492906;

        public static int activity_guide = 2131492907;

        public static int activity_home = 2131492908;
        public static int activity_independent_map = 2131492909;

        public static int activity_info = 2131492910;

        public static int activity_journey = 2131492911;

        public static int activity_language = 2131492912;

        public static int activity_location_permission = 2131492913;

        public static int activity_location_service = 2131492914;

        public static int activity_login = 2131492915;
        public static int activity_login_key_layout = 2131492916;

        public static int activity_message = 2131492919;

        public static int activity_mine = 2131492920;

        public static int activity_new_map = 2131492921;
        public static int activity_one_key_login = 2131492922;

        public static int activity_permission = 2131492923;

        public static int activity_permission_check = 2131492924;

        public static int activity_permission_setting = 2131492925;

        public static int activity_photo_detail = 2131492926;

        public static int activity_privacy_setting = 2131492927;

        public static int activity_set_user_info = 2131492931;
        public static int activity_setting = 2131492932;
        public static int activity_setting_nick_name = 2131492933;

        public static int activity_share_location = 2131492934;

        public static int activity_splash = 2131492935;
        public static int activity_sport = 2131492936;
        public static int activity_system_permission_manager_setting = 2131492937;
        public static int activity_vip_video = 2131492939;
        public static int activity_voice = 2131492940;
        public static int activity_voice_add = 2131492941;
        public static int activity_wx_bind = 2131492943;
        public static int add_friend_activity = 2131492944;
        public static int add_friend_layout = 2131492945;

        public static int address_activity = 2131492946;
        public static int address_add_activity = 2131492947;
        public static int address_analysis_dialog = 2131492948;
        public static int address_item_analysis = 2131492949;
        public static int address_item_layout = 2131492950;
        public static int address_search_activity = 2131492951;
        public static int address_search_item_layout = 2131492952;
        public static int address_select_activity = 2131492953;
        public static int address_select_activity_new = 2131492954;
        public static int address_select_view = 2131492955;
        public static int annotaion_user_avatar = 2131492957;
        public static int annotation_address_window = 2131492958;

        public static int annotation_mine_circle = 2131492959;
        public static int annotation_share_address_window = 2131492960;

        public static int annotation_share_avatar_view = 2131492961;
        public static int annotation_user_baterry = 2131492962;
        public static int annotation_user_online_view = 2131492963;
        public static int dailog_vip_convert = 2131492967;

        public static int dialog_account_lock_layout = 2131492983;
        public static int dialog_accrucy_layout = 2131492984;
        public static int dialog_add_friend_entry = 2131492985;
        public static int dialog_autosetting_layout = 2131492986;
        public static int dialog_backgroud = 2131492987;
        public static int dialog_base_layout = 2131492988;
        public static int dialog_change_location_mode = 2131492989;
        public static int dialog_confirm_argree_layout = 2131492991;
        public static int dialog_confirm_content_layout = 2131492992;
        public static int dialog_confirm_layout = 2131492993;
        public static int dialog_create_group = 2131492994;
        public static int dialog_debug_option = 2131492995;
        public static int dialog_delete_all_message_layout = 2131492996;
        public static int dialog_fragment_count_down_limit = 2131492997;
        public static int dialog_fragment_journey_share = 2131492998;

        public static int dialog_fragment_lasting_ad_dialog = 2131492999;
        public static int dialog_fragment_location_share = 2131493000;
        public static int dialog_fragment_pause_limit = 2131493001;
        public static int dialog_fragment_security = 2131493002;
        public static int dialog_fragment_sport_share = 2131493003;
        public static int dialog_friend_status = 2131493004;

        public static int dialog_historical_phone_login = 2131493005;

        public static int dialog_home_vip_tips = 2131493006;
        public static int dialog_invite_friend = 2131493007;

        public static int dialog_ios_no_location = 2131493008;

        public static int dialog_loading = 2131493009;

        public static int dialog_location_nodata = 2131493010;

        public static int dialog_location_remind = 2131493011;

        public static int dialog_logout_confirm = 2131493012;
        public static int dialog_map_switch_layout = 2131493013;
        public static int dialog_new_no_location = 2131493014;
        public static int dialog_no_location_explains = 2131493015;

        public static int dialog_orignal_position_vip_layout = 2131493017;

        public static int dialog_recorder = 2131493022;
        public static int dialog_red_book_reward = 2131493023;
        public static int dialog_select_friend = 2131493024;
        public static int dialog_setting_shortcuts = 2131493025;

        public static int dialog_share_layout = 2131493026;

        public static int dialog_time_picker = 2131493028;

        public static int dialog_trial_vip_limit = 2131493029;

        public static int dialog_try_vip_success = 2131493030;
        public static int dialog_vip = 2131493031;
        public static int dialog_weekday_pick = 2131493032;

        public static int emergency_marker_layout = 2131493033;
        public static int fragment_auto_start = 2131493034;
        public static int fragment_chat = 2131493035;
        public static int fragment_friend_list = 2131493036;
        public static int fragment_guide = 2131493037;

        public static int fragment_location_detail_layout = 2131493038;
        public static int fragment_location_permission = 2131493039;
        public static int fragment_location_select_point = 2131493040;
        public static int fragment_location_statistics = 2131493041;

        public static int fragment_location_time_line = 2131493042;
        public static int fragment_lock_app = 2131493043;
        public static int fragment_map_container = 2131493044;
        public static int fragment_new_map = 2131493046;
        public static int fragment_panorama = 2131493047;
        public static int fragment_permission_notification = 2131493048;
        public static int fragment_report_track = 2131493050;
        public static int fragment_stack_base_layout = 2131493051;
        public static int fragment_stack_container_layout = 2131493052;
        public static int fragment_stack_layout = 2131493053;
        public static int friend_activity = 2131493054;
        public static int friend_list_item = 2131493055;
        public static int friend_list_item_add_member = 2131493056;
        public static int friend_list_item_group = 2131493057;
        public static int friend_list_item_me = 2131493058;
        public static int friend_window_layout = 2131493059;
        public static int group_notice_item = 2131493060;
        public static int help_layout = 2131493061;
        public static int home_invite_layout = 2131493062;
        public static int home_marker_layout = 2131493063;
        public static int home_mine_avatar_layout = 2131493064;
        public static int home_mine_marker = 2131493065;
        public static int item_android_dialog_item = 2131493070;

        public static int item_app_widget_list = 2131493071;
        public static int item_chat_text = 2131493072;
        public static int item_chat_text_friend = 2131493073;
        public static int item_chat_time = 2131493074;
        public static int item_emoji_foot = 2131493075;
        public static int item_emoji_grounp = 2131493076;
        public static int item_emoji_layout = 2131493077;
        public static int item_ios_dialog_item = 2131493078;
        public static int item_load_foot = 2131493079;
        public static int item_log_text = 2131493080;
        public static int item_pre_empty_header = 2131493081;
        public static int item_pre_header = 2131493082;
        public static int item_select_friend = 2131493083;

        public static int location_activity_marker_layout = 2131493089;
        public static int location_change_tab_layout = 2131493090;
        public static int location_list_item_activity = 2131493091;
        public static int location_list_item_help = 2131493092;
        public static int location_list_item_need_vip = 2131493093;
        public static int location_list_item_no_data = 2131493094;
        public static int location_list_item_still = 2131493095;
        public static int location_marker_layout_navigation = 2131493096;

        public static int location_marker_layout_share = 2131493097;
        public static int location_more_activity = 2131493098;
        public static int location_more_view = 2131493099;
        public static int location_page_item = 2131493100;

        public static int location_page_vip = 2131493101;
        public static int location_static_marker_layout = 2131493102;
        public static int location_statistic_layout = 2131493103;
        public static int location_statistic_layout_new = 2131493104;
        public static int location_statistic_layout_new2 = 2131493105;
        public static int location_still_marker_layout_navigation = 2131493106;

        public static int map_group_bubble = 2131493110;
        public static int map_group_chat_item = 2131493111;
        public static int mapview_leave_inform_layout = 2131493112;
        public static int marker_layout = 2131493113;
        public static int marker_loading_view = 2131493114;
        public static int message_item_friend = 2131493131;
        public static int message_item_help = 2131493132;
        public static int message_item_system = 2131493133;
        public static int mine_ad_item = 2131493134;
        public static int out_map_avatar_view = 2131493179;

        public static int overlay_emergency_user = 2131493180;

        public static int overlay_mine_location = 2131493181;
        public static int play_annotaion_user_avatar = 2131493187;
        public static int popup_window_delete_message = 2131493188;
        public static int popup_window_wifi_name = 2131493190;
        public static int popupwindow_keyboardheight = 2131493191;
        public static int psts_tab = 2131493192;
        public static int psts_tab_padding = 2131493193;
        public static int remind_power_layout_merge = 2131493195;
        public static int reset_old_geo_date_view = 2131493196;

        public static int share_layout = 2131493207;
        public static int sos_layout_merge = 2131493208;
        public static int sport_item_view = 2131493210;
        public static int sport_location_layout = 2131493211;
        public static int statistic_address_item_layout = 2131493212;
        public static int status_bar_layout = 2131493213;
        public static int view_banner_image = 2131493233;
        public static int view_common_item = 2131493234;
        public static int view_emoji_target_avatar = 2131493235;
        public static int view_entry_row_arrow = 2131493236;
        public static int view_friend_info_layout = 2131493237;

        public static int view_gps_shadow = 2131493238;

        public static int view_item_other_permission = 2131493239;
        public static int view_location_point = 2131493240;
        public static int view_new_out_map_user = 2131493241;
        public static int view_original_point = 2131493242;
        public static int view_permission_check_item = 2131493243;
        public static int view_permission_recource = 2131493244;
        public static int view_permission_resource_header = 2131493245;
        public static int view_simple_permission_item = 2131493246;
        public static int view_static_marker_layout = 2131493248;
        public static int view_user_status = 2131493249;
        public static int view_user_top_online = 2131493250;
        public static int vip_details_view = 2131493251;
        public static int voice_add_item = 2131493252;
        public static int voice_add_type_layout = 2131493253;
        public static int voice_item = 2131493254;
        public static int voice_time_layout = 2131493255;
        public static int web_view_activity = 2131493256;
        public static int widget_friend_electricty = 2131493258;
        public static int widget_friend_expression = 2131493259;
        public static int widget_help = 2131493260;
        public static int widget_icon = 2131493261;

        public static int wx_pay_entry = 2131493265;
        private layout() {}
    }
    public static final class string {

        public static int about = 2131755035;
        public static int accept = 2131755036;

        public static int account_banned = 2131755038;

        public static int account_locked = 2131755039;

        public static int account_login_other = 2131755040;

        public static int account_operations = 2131755041;

        public static int accuracy_explain_1 = 2131755042;

        public static int accuracy_explain_2 = 2131755043;

        public static int accuracy_explanation = 2131755044;

        public static int activity_app_widget_list_describe = 2131755045;

        public static int add = 2131755046;

        public static int add_app_widget = 2131755047;

        public static int add_by_mainland_phone = 2131755048;

        public static int add_call = 2131755049;

        public static int add_frequent_place = 2131755050;

        public static int add_frequent_place_2 = 2131755051;

        public static int add_friend = 2131755052;

        public static int add_friend_desc = 2131755053;

        public static int add_friend_hint = 2131755054;

        public static int add_location_reminder = 2131755055;

        public static int add_member = 2131755056;

        public static int add_place = 2131755057;

        public static int add_voice = 2131755058;

        public static int add_wechat_friend = 2131755059;

        public static int add_widget = 2131755060;

        public static int added_status = 2131755061;

        public static int address_added_by = 2131755062;

        public static int address_from_baidu = 2131755063;

        public static int address_search = 2131755064;

        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131755065;

        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131755066;

        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131755067;

        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131755068;

        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131755069;

        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131755070;

        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131755071;

        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131755072;

        public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131755073;

        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131755074;

        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131755075;

        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131755076;

        public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131755077;

        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131755078;

        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131755079;

        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131755080;

        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131755081;

        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131755082;

        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131755083;

        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131755084;

        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131755085;

        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131755086;

        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131755087;

        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131755088;

        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131755089;

        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131755090;

        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131755091;

        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131755092;

        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131755093;

        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131755094;

        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131755095;

        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131755096;

        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131755097;

        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131755098;

        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131755099;
        public static int confirm_change_activity = 2131759817;
        public static int edit_label = 2131759812;
        public static int frequent_place_max_5 = 2131759814;
        public static int friend_frequent_place_lock = 2131759816;
        public static int max_5_places = 2131759813;
        public static int not_set = 2131759815;
    public static int security_need_emergency = 0x7F100404;
    public static int security_need_friend = 0x7F100405;
    public static int security_stop_help_tip = 0x7F100406;
    public static int select_address = 0x7F100407;
    public static int select_friend = 0x7F100408;
    public static int select_map_title = 0x7F100409;
    public static int select_unrestricted = 0x7F10040A;
    public static int selected_location = 0x7F10040B;
    public static int send = 0x7F10040C;
    public static int send_code_failed = 0x7F10040D;
    public static int send_emoji_to_call = 0x7F10040E;
    public static int send_failed_resend = 0x7F10040F;
    public static int send_help_and_share_location = 0x7F100410;
    public static int send_message_to_him = 0x7F100411;
    public static int send_verification_code = 0x7F100412;
    public static int sent_await_confirm = 0x7F100413;
    public static int sent_pending_handle = 0x7F100414;
    public static int sent_request_auth = 0x7F100415;
    public static int sent_request_both = 0x7F100416;
    public static int sent_request_waiting = 0x7F100417;
    public static int sent_to_emergency_contacts = 0x7F100418;
    public static int server_error = 0x7F100419;
    public static int set_emergency_contact = 0x7F10041A;
    public static int set_friend_nickname = 0x7F10041B;
    public static int set_location_permission_to = 0x7F10041C;
    public static int set_success = 0x7F10041D;
    public static int setting = 0x7F10041E;
    public static int setup_complete = 0x7F10041F;
    public static int share_duration_1hour = 0x7F100420;
    public static int share_duration_2hour = 0x7F100421;
    public static int share_duration_30min = 0x7F100422;
    public static int share_expire_countdown = 0x7F100423;
    public static int share_group = 0x7F100424;
    public static int share_group_desc = 0x7F100425;
    public static int share_hint_auth = 0x7F100426;
    public static int share_hint_both_install = 0x7F100427;
    public static int share_live_location = 0x7F100428;
    public static int share_location_opened = 0x7F100429;
    public static int share_my_location = 0x7F10042A;
    public static int share_place_pie_chart = 0x7F10042B;
    public static int share_to_wechat = 0x7F10042C;
    public static int shortcut_1 = 0x7F10042D;
    public static int shortcut_2 = 0x7F10042E;
    public static int show_friend_name_on_map = 0x7F10042F;
    public static int show_to_them = 0x7F100430;
    public static int sign_out_dialog_tips01 = 0x7F100431;
    public static int sign_out_dialog_tips02 = 0x7F100432;
    public static int signal_unknown = 0x7F100433;
    public static int simplified_chinese = 0x7F100434;
    public static int skip = 0x7F100435;
    public static int sleep_word = 0x7F100436;
    public static int smart_analysis = 0x7F100437;
    public static int smart_analysis_notice = 0x7F100438;
    public static int smart_analysis_tip = 0x7F100439;
    public static int speaker = 0x7F10043A;
    public static int speed_label = 0x7F10043B;
    public static int standard_map = 0x7F10043C;
    public static int start_analysis = 0x7F10043D;
    public static int start_now = 0x7F10043E;
    public static int start_record_this_device = 0x7F10043F;
    public static int stats_range = 0x7F100440;
    public static int status_bar_btn_detail_text = 0x7F100441;
    public static int status_bar_btn_jump_url_text = 0x7F100442;
    public static int status_bar_btn_remind_him_text = 0x7F100443;
    public static int status_bar_btn_request_open_text = 0x7F100444;
    public static int status_bar_btn_send_chat_text = 0x7F100445;
    public static int status_bar_btn_send_wechat_text = 0x7F100446;
    public static int status_bar_btn_show_reason_text = 0x7F100447;
    public static int still = 0x7F100449;
    public static int stop_help = 0x7F10044A;
    public static int stop_sharing = 0x7F10044B;
    public static int submit_report = 0x7F10044C;
    public static int subscribe_now = 0x7F10044D;
    public static int sunday = 0x7F10044E;
    public static int support_feedback = 0x7F10044F;
    public static int swipe_up_to_cancel = 0x7F100450;
    public static int switch_map_mode = 0x7F100451;
    public static int switch_to_one_key_login = 0x7F100452;
    public static int switch_word = 0x7F100453;
    public static int system_management = 0x7F100455;
    public static int system_management_desc = 0x7F100456;
    public static int system_permission_manager = 0x7F100457;
    public static int system_permission_manager_desc = 0x7F100458;
    public static int ta_location_not_updating = 0x7F100459;
    public static int tab_friends = 0x7F10045A;
    public static int tab_guard = 0x7F10045B;
    public static int tab_notifications = 0x7F10045C;
    public static int take_photo = 0x7F10045D;
    public static int tap_to_refresh = 0x7F10045E;
    public static int tap_to_set = 0x7F10045F;
    public static int tap_upload_avatar = 0x7F100460;
    public static int target_friend_count_limit = 0x7F100461;
    public static int test = 0x7F100462;
    public static int test_ad = 0x7F100463;
    public static int their_satellite_signal = 0x7F100464;
    public static int they_hide_from_you = 0x7F100465;
    public static int they_show_location = 0x7F100466;
    public static int this_address = 0x7F100467;
    public static int thursday = 0x7F100468;
    public static int time = 0x7F100469;
    public static int timezone_label = 0x7F10046A;
    public static int tip_set_places = 0x7F10046B;
    public static int tip_title = 0x7F10046C;
    public static int tip_track_analysis = 0x7F10046D;
    public static int title = 0x7F10046E;
    public static int toast_lasting_ad_click = 0x7F10046F;
    public static int toast_lasting_ad_close_half = 0x7F100470;
    public static int toast_lasting_ad_error = 0x7F100471;
    public static int today_label = 0x7F100472;
    public static int total_distance = 0x7F100473;
    public static int total_duration = 0x7F100474;
    public static int track = 0x7F100475;
    public static int track_loading = 0x7F100476;
    public static int track_loading_2 = 0x7F100477;
    public static int transport_mode = 0x7F100478;
    public static int tuesday = 0x7F100479;
    public static int unknown = 0x7F10047A;
    public static int unknown_error = 0x7F10047B;
    public static int unknown_place = 0x7F10047C;
    public static int unlock_limit = 0x7F10047D;
    public static int unlocked = 0x7F10047E;
    public static int update_time = 0x7F10047F;
    public static int upgrade_vip_view_track = 0x7F100480;
    public static int use_other_mobile = 0x7F100481;
    public static int user_agreement = 0x7F100482;
    public static int user_agreement_short = 0x7F100483;
    public static int view_benefits = 0x7F100484;
    public static int view_details = 0x7F100485;
    public static int view_help = 0x7F100486;
    public static int view_live_on_map = 0x7F100487;
    public static int view_location = 0x7F100488;
    public static int view_panorama = 0x7F100489;
    public static int view_raw_location = 0x7F10048A;
    public static int view_track = 0x7F10048B;
    public static int view_tutorial = 0x7F10048C;
    public static int vip_auto_record_track = 0x7F10048D;
    public static int vip_auto_record_track_desc = 0x7F10048E;
    public static int vip_convert_why_1 = 0x7F10048F;
    public static int vip_convert_why_2 = 0x7F100490;
    public static int vip_later = 0x7F100491;
    public static int vip_no_ads = 0x7F100492;
    public static int vip_raw_location_desc = 0x7F100493;
    public static int vip_required = 0x7F100494;
    public static int vip_skip_countdown = 0x7F100495;
    public static int vip_tip = 0x7F100496;
    public static int vip_trial_desc = 0x7F100497;
    public static int vip_trial_offer = 0x7F100498;
    public static int vip_view_history = 0x7F100499;
    public static int voice_camouflage_tip = 0x7F10049A;
    public static int voice_limit_reached = 0x7F10049B;
    public static int voice_type_warm_boyfriend = 0x7F10049C;
    public static int weather = 0x7F10049D;
    public static int wechat = 0x7F10049E;
    public static int wechat_invite = 0x7F10049F;
    public static int wechat_login = 0x7F1004A0;
    public static int wechat_not_installed_link_copied = 0x7F1004A1;
    public static int wechat_pay = 0x7F1004A2;
    public static int wednesday = 0x7F1004A3;
    public static int weekday = 0x7F1004A4;
    public static int welcome_use = 0x7F1004A5;
    public static int where_are_you = 0x7F1004A6;
    public static int widget = 0x7F1004A7;
    public static int widget_added_success = 0x7F1004A8;
    public static int widget_already_added = 0x7F1004A9;
    public static int widget_auto = 0x7F1004AA;
    public static int widget_desc = 0x7F1004AB;
    public static int widget_emoji_desc = 0x7F1004AC;
    public static int widget_emoji_title = 0x7F1004AD;
    public static int widget_icon_desc = 0x7F1004AE;
    public static int widget_icon_title = 0x7F1004AF;
    public static int widget_intro = 0x7F1004B0;
    public static int widget_low_version = 0x7F1004B1;
    public static int widget_name = 0x7F1004B2;
    public static int widget_power_desc = 0x7F1004B3;
    public static int widget_power_title = 0x7F1004B4;
    public static int widget_shortcut_permission = 0x7F1004B5;
    public static int widget_shortcut_permission_tip = 0x7F1004B6;
    public static int widget_tutorial = 0x7F1004B7;
    public static int yesterday_label = 0x7F1004BF;
    public static int yesterday_time = 0x7F1004C0;
    public static int you_hide_from_them = 0x7F1004C1;
    public static int you_show_location = 0x7F1004C2;
    public static int zone_tip_content = 0x7F1004C3;
    public static int app_name = 2131755200;
        public static int rename_success = 0x7F1010C4;
        public static int language_switched_to_english = 0x7F1010C5;
        public static int language_switched_to_chinese = 0x7F1010C6;
        public static int go_bind = 0x7F1010C7;
        public static int page_not_found = 0x7F1010C8;
        public static int app_name_version_dynamic = 0x7F1010C9;
        public static int log_uploading = 0x7F1010CA;
        public static int rebind_success = 0x7F1010CB;
        public static int auto_expires_format = 0x7F1010CC;
        public static int click_view_my_location = 0x7F1010CD;
        public static int enabled = 0x7F1010CE;
        public static int go_enable = 0x7F1010CF;
        private string() {}
        public static int no_loc_ios_tip1 = 0x7F100403;
        public static int no_loc_ios_tip2 = 0x7F100402;
        public static int no_loc_android_tip1 = 0x7F100401;
        public static int no_loc_android_tip2 = 0x7F100400;
        public static int mobile_data_network = 0x7F1003FF;
        public static int always_allow_brackets = 0x7F1003FE;
        public static int always_allow_quoted = 0x7F1003FD;
        public static int amap = 0x7F1003FC;
        public static int amap_not_installed = 0x7F1003FB;
        public static int and = 0x7F1003FA;
        public static int and_turn_on = 0x7F1003F9;
        public static int auto_start_label = 0x7F1003F8;
        public static int autoset_no_action = 0x7F1003F7;
        public static int autoset_no_interrupt_suffix = 0x7F1003F6;
        public static int background_permission_tutorial = 0x7F1003F5;
        public static int baidu_map = 0x7F1003F4;
        public static int baidu_map_not_installed = 0x7F1003F3;
        public static int change_location_permission_to = 0x7F1003F2;
        public static int claim_member_success = 0x7F1003F1;
        public static int claim_success_praise = 0x7F1003F0;
        public static int clear_success = 0x7F1003EF;
        public static int close = 0x7F1003EE;
        public static int confirm = 0x7F1003ED;
        public static int confirm_logout_action = 0x7F1003EC;
        public static int confirm_logout_countdown = 0x7F1003EB;
        public static int coordinate_on_earth = 0x7F1003EA;
        public static int current_network = 0x7F1003E9;
        public static int data_network = 0x7F1003E8;
        public static int date_format_day = 0x7F1003E7;
        public static int date_format_md = 0x7F1003E6;
        public static int date_format_message = 0x7F1003E5;
        public static int date_format_mmdd = 0x7F1003E4;
        public static int day_unit = 0x7F1003E3;
        public static int days_ago = 0x7F1003E2;
        public static int days_ago_active = 0x7F1003E1;
        public static int days_ago_new_location = 0x7F1003E0;
        public static int distance_from_you_short = 0x7F1003DF;
        public static int else_cannot_record_accurate = 0x7F1003DE;
        public static int else_cannot_share_location = 0x7F1003DD;
        public static int find_in_app_management = 0x7F1003DC;
        public static int friday = 0x7F1003DB;
        public static int friend_count_limit = 0x7F1003DA;
        public static int go_review = 0x7F1003D9;
        public static int got_it = 0x7F1003D8;
        public static int group_chat_preview = 0x7F1003D7;
        public static int hide_from_them = 0x7F1003D6;
        public static int hms_core_brand = 0x7F1003D5;
        public static int hour_unit = 0x7F1003D4;
        public static int hour_unit_long = 0x7F1003D3;
        public static int hours_ago = 0x7F1003D2;
        public static int hours_ago_new_location = 0x7F1003D1;
        public static int just_new_location = 0x7F1003D0;
        public static int just_now = 0x7F1003CF;
        public static int located_at = 0x7F1003CE;
        public static int locating = 0x7F1003CD;
        public static int location_accuracy_low = 0x7F1003CC;
        public static int location_accuracy_moderate = 0x7F1003CB;
        public static int location_precision = 0x7F1003CA;
        public static int location_precision_high = 0x7F1003C9;
        public static int location_updating = 0x7F1003C8;
        public static int minute_unit = 0x7F1003C7;
        public static int minutes_ago = 0x7F1003C6;
        public static int minutes_ago_new_location = 0x7F1003C5;
        public static int minutes_unit = 0x7F1003C4;
        public static int mode_car = 0x7F1003C3;
        public static int mode_cycling = 0x7F1003C2;
        public static int mode_plane = 0x7F1003C1;
        public static int mode_running = 0x7F1003C0;
        public static int mode_walking = 0x7F1003BF;
        public static int monday = 0x7F1003BE;
        public static int moving = 0x7F1003BD;
        public static int network_disconnected = 0x7F1003BC;
        public static int network_info = 0x7F1003BB;
        public static int network_timeout = 0x7F1003BA;
        public static int no_new_location_short = 0x7F1003B9;
        public static int no_thanks = 0x7F1003B8;
        public static int okay = 0x7F1003B7;
        public static int pace_unit = 0x7F1003B6;
        public static int permission_cancel = 0x7F1003B5;
        public static int permission_message_permission_rationale = 0x7F1003B4;
        public static int permission_resume = 0x7F1003B3;
        public static int permission_title_permission_rationale = 0x7F1003B2;
        public static int please_open = 0x7F1003B1;
        public static int precise_location_quoted = 0x7F1003B0;
        public static int privacy_policy_short = 0x7F1003AF;
        public static int read_and_agree = 0x7F1003AE;
        public static int saturday = 0x7F1003AD;
        public static int check_network = 0x7F100EC4;
        public static int google_login_failed = 0x7F100EC5;
        public static int input_name_nickname = 0x7F100EC6;
        public static int install_wechat_to_continue = 0x7F100EC7;
        public static int login_agreement = 0x7F100EC8;
        public static int login_now = 0x7F100EC9;
        public static int privacy_policy = 0x7F100ECA;
        public static int privacy_protocol = 0x7F100ECB;
        public static int btn_go_setting = 0x7F100ECC;
        public static int cancel = 0x7F100ECD;
        public static int delete_friend_success = 0x7F100ECE;
        public static int notification_permission_denied_tips = 0x7F100ECF;
        public static int save_image_to_local = 0x7F100ED0;
        public static int agreed_request = 0x7F100FC4;
        public static int all_emojis = 0x7F100FC5;
        public static int asking_for_help = 0x7F100FC6;
        public static int call_btn = 0x7F100FC7;
        public static int confirm_call = 0x7F100FC8;
        public static int confirm_delete_message = 0x7F100FC9;
        public static int correct_phone = 0x7F100FCA;
        public static int create_private_group = 0x7F100FCB;
        public static int create_share_group = 0x7F100FCC;
        public static int delete = 0x7F100FCD;
        public static int enable_alarm = 0x7F100FCE;
        public static int friend_request_apply = 0x7F100FCF;
        public static int gps_blocked_signal_mine = 0x7F100FD0;
        public static int gps_blocked_signal_other = 0x7F100FD1;
        public static int gps_unavailable = 0x7F100FD2;
        public static int gps_weak_signal = 0x7F100FD3;
        public static int group_already_member_status = 0x7F100FD4;
        public static int group_chat_input_hint = 0x7F100FD5;
        public static int group_created_guide_content = 0x7F100FD6;
        public static int group_created_guide_title = 0x7F100FD7;
        public static int group_empty_guide_content = 0x7F100FD8;
        public static int group_empty_guide_title = 0x7F100FD9;
        public static int group_feature_wip = 0x7F100FDA;
        public static int group_guide_invite_members = 0x7F100FDB;
        public static int group_guide_later = 0x7F100FDC;
        public static int group_invite_already_member = 0x7F100FDD;
        public static int group_invite_apply = 0x7F100FDE;
        public static int group_invite_code_copied = 0x7F100FDF;
        public static int group_invite_phone_unregistered = 0x7F100FE0;
        public static int group_invite_self = 0x7F100FE1;
        public static int group_invite_sent = 0x7F100FE2;
        public static int group_invite_waiting = 0x7F100FE3;
        public static int group_invited_status = 0x7F100FE4;
        public static int group_member_count = 0x7F100FE5;
        public static int group_member_invite_limit = 0x7F100FE6;
        public static int group_member_invite_success = 0x7F100FE7;
        public static int group_phone_invite_sent = 0x7F100FE8;
        public static int how_to_enable_location = 0x7F100FE9;
        public static int i_understand = 0x7F100FEA;
        public static int ignored_status = 0x7F100FEB;
        public static int input_group_name_hint = 0x7F100FEC;
        public static int invite = 0x7F100FED;
        public static int invite_code_added_friend = 0x7F100FEE;
        public static int invite_code_joined_group = 0x7F100FEF;
        public static int inviter_sees_location = 0x7F100FF0;
        public static int location_accuracy_high = 0x7F100FF1;
        public static int location_enable_steps = 0x7F100FF2;
        public static int location_large_offset = 0x7F100FF3;
        public static int message_to = 0x7F100FF4;
        public static int network_error_retry = 0x7F100FF5;
        public static int no_new_location_reason = 0x7F100FF6;
        public static int not_registered = 0x7F100FF7;
        public static int press_again_exit = 0x7F100FF8;
        public static int recently_used = 0x7F100FF9;
        public static int relogin_risk_warning_guidance = 0x7F100FFA;
        public static int relogin_risk_warning_title = 0x7F100FFB;
        public static int resend_label = 0x7F100FFC;
    }
    public static final class style {
    public static int AppTheme = 0x7F110009;
    public static int BaseBottomSheetDialog = 0x7F110113;
    public static int BottomSheet = 0x7F110117;
    public static int BottomSheetDialogTheme = 0x7F110118;
    public static int CommonBtn = 0x7F11011D;
    public static int CustomMaterialDialog = 0x7F11011E;
    public static int CustomMyDialog = 0x7F11011F;
    public static int EntryRow = 0x7F11012C;
    public static int EntryRowDesc = 0x7F11012D;
    public static int EntryRowIcon = 0x7F11012E;
    public static int EntryRowText = 0x7F11012F;
    public static int EntryRowTitle = 0x7F110130;
    public static int FullScreenDialog = 0x7F110132;
    public static int GroupActionCard = 0x7F110133;
    public static int GroupActionCardBody = 0x7F110134;
    public static int GroupActionCardIcon = 0x7F110135;
    public static int GroupActionCardLabel = 0x7F110136;
    public static int InviteRow = 0x7F110137;
    public static int InviteRowArrow = 0x7F110138;
    public static int InviteRowIcon = 0x7F110139;
    public static int InviteRowTitle = 0x7F11013A;
    public static int NewDialog = 0x7F110151;
    public static int PermissionTheme = 0x7F110152;
    public static int SheetDialogTitle = 0x7F110197;
    public static int SplashTheme = 0x7F110199;
    public static int Theme_AudioDialog = 0x7F1102D9;
    public static int TranslucentStyle = 0x7F1102DC;
    public static int dialog_animation_from_bottom = 0x7F110440;
    public static int dialog_animation_from_end = 0x7F110441;
    public static int dialog_bottom = 0x7F110442;
    public static int dialog_diary = 0x7F110443;
    public static int dialog_style_security = 0x7F110445;
    public static int light_dialog_style = 0x7F110448;
    public static int num_picker_wheel = 0x7F11044B;
    public static int radio_btn = 0x7F11044E;
    public static int tips_dialog = 0x7F11044F;
    public static int translucent = 0x7F110450;
        private style() {}
    }
    public static final class styleable {
    public static int[] CommonItemView = {
      0x7F0303C4, 0x7F0303F5, 0x7F030478
    };
    public static int CommonItemView_showMore = 0;
    public static int CommonItemView_subtitle = 1;
    public static int CommonItemView_title = 2;
    public static int[] ConnerLayout = {
      0x7F030116, 0x7F0302E4
    };
    public static int ConnerLayout_connerBgColor = 0;
    public static int ConnerLayout_mConner = 1;
    public static int[] GroupAvatarView = {
      0x7F0301E9, 0x7F0301EA, 0x7F0301EB
    };
    public static int GroupAvatarView_groupAvatarCornerRadius = 0;
    public static int GroupAvatarView_groupAvatarGap = 1;
    public static int GroupAvatarView_groupAvatarInset = 2;
    public static int[] LittleTriangleView = {
      0x7F030353, 0x7F0304A2
    };
    public static int LittleTriangleView_orientation = 0;
    public static int LittleTriangleView_triangleColor = 1;
    public static int[] PermissionCheckItemView = {
      0x7F030189, 0x7F03018A, 0x7F030477
    };
    public static int PermissionCheckItemView_enableTip = 0;
    public static int PermissionCheckItemView_enableTutorialButton = 1;
    public static int PermissionCheckItemView_tipText = 2;
    public static int[] ShadowConstraintLayout = {
      0x7F030092, 0x7F0300A6, 0x7F0300A7, 0x7F0300E0, 0x7F0300E1, 0x7F030147
    };
    public static int ShadowConstraintLayout_cConner = 0;
    public static int ShadowConstraintLayout_cbgColor = 1;
    public static int ShadowConstraintLayout_cblur = 2;
    public static int ShadowConstraintLayout_coffsetX = 3;
    public static int ShadowConstraintLayout_coffsetY = 4;
    public static int ShadowConstraintLayout_cshadowColor = 5;
    public static int[] ShadowContainer = {
      0x7F03011E, 0x7F03011F, 0x7F030120, 0x7F030121, 0x7F03015D, 0x7F03015E
    };
    public static int ShadowContainer_containerCornerRadius = 0;
    public static int ShadowContainer_containerDeltaLength = 1;
    public static int ShadowContainer_containerShadowColor = 2;
    public static int ShadowContainer_containerShadowRadius = 3;
    public static int ShadowContainer_deltaX = 4;
    public static int ShadowContainer_deltaY = 5;
    public static int[] ShadowLinearLayout = {
      0x7F030264, 0x7F0302B3, 0x7F0302B4, 0x7F0302CA, 0x7F0302CB, 0x7F0302E3
    };
    public static int ShadowLinearLayout_lConner = 0;
    public static int ShadowLinearLayout_lbgColor = 1;
    public static int ShadowLinearLayout_lblur = 2;
    public static int ShadowLinearLayout_loffsetX = 3;
    public static int ShadowLinearLayout_loffsetY = 4;
    public static int ShadowLinearLayout_lshadowColor = 5;
    public static int[] SwitchButton = {
      0x7F03039B, 0x7F03039C, 0x7F03039D, 0x7F03039E, 0x7F03039F, 0x7F0303A0, 0x7F0303A1, 0x7F0303A2,
      0x7F0303A3, 0x7F0303A4, 0x7F0303A5, 0x7F0303A6, 0x7F0303A7, 0x7F0303A8, 0x7F0303A9, 0x7F0303AA,
      0x7F0303AB, 0x7F0303AC
    };
    public static int SwitchButton_sb_background = 0;
    public static int SwitchButton_sb_border_width = 1;
    public static int SwitchButton_sb_button_color = 2;
    public static int SwitchButton_sb_checked = 3;
    public static int SwitchButton_sb_checked_color = 4;
    public static int SwitchButton_sb_checkline_color = 5;
    public static int SwitchButton_sb_checkline_width = 6;
    public static int SwitchButton_sb_effect_duration = 7;
    public static int SwitchButton_sb_enable_effect = 8;
    public static int SwitchButton_sb_shadow_color = 9;
    public static int SwitchButton_sb_shadow_effect = 10;
    public static int SwitchButton_sb_shadow_offset = 11;
    public static int SwitchButton_sb_shadow_radius = 12;
    public static int SwitchButton_sb_show_indicator = 13;
    public static int SwitchButton_sb_uncheck_color = 14;
    public static int SwitchButton_sb_uncheckcircle_color = 15;
    public static int SwitchButton_sb_uncheckcircle_radius = 16;
    public static int SwitchButton_sb_uncheckcircle_width = 17;
        private styleable() {}
    }
    public static final class transition {
    public static int detail_location_transition = 0x7F130000;
    public static int permission_enter = 0x7F130001;
    public static int permission_exit = 0x7F130002;
    public static int stack_fragment_exit = 0x7F130003;
    public static int stack_fragment_pop = 0x7F130004;
        private transition() {}
    }
    public static final class xml {
    public static int app_widget_info = 0x7F140001;
    public static int chat_motion_scene = 0x7F140003;
    public static int chat_send_motion_scense = 0x7F140004;
    public static int filepaths = 0x7F140005;
    public static int friend_electricty_widget_info = 0x7F140006;
    public static int friend_expression_widget_info = 0x7F140007;
    public static int help_widget_info = 0x7F140009;
    public static int locales_config = 0x7F14000A;
    public static int location_change_tab_motion_scene = 0x7F14000B;
    public static int location_detail_motion_scene = 0x7F14000C;
    public static int network_config = 0x7F14000D;
    public static int shortcuts = 0x7F14000F;
        public static int icon_widget_info = 0x7F140C10;
        private xml() {}
    }
}
