package com.example.playersf2;

public final class R {

	private R() {}

	public static final class attr {

		private attr() {}

		public static int knobColor = 2130903641;

		public static int knobDecimalFormat = 2130903642;

		public static int knobDefaultValue = 2130903643;

		public static int knobIsPercentage = 2130903644;

		public static int knobLabel = 2130903645;

		public static int knobMax = 2130903646;

		public static int knobMin = 2130903647;

		public static int knobStyle = 2130903648;

		public static int knobTapToLock = 2130903649;

		public static int knobTrackColor = 2130903650;

		public static int knobUnit = 2130903651;
	}

	public static final class color {

		private color() {}

		public static int black = 2131034145;

		public static int dark_background = 2131034160;

		public static int primary_color = 2131034834;

		public static int secondary_color = 2131034845;

		public static int surface_color = 2131034850;

		public static int text_primary = 2131034857;

		public static int text_secondary = 2131034858;

		public static int track_active = 2131034861;

		public static int track_inactive = 2131034862;

		public static int white = 2131034863;
	}

	public static final class drawable {

		private drawable() {}

		public static int bg_knob_group = 2131165305;

		public static int bg_premium_dropdown_container = 2131165306;

		public static int bg_premium_dropdown_field = 2131165307;

		public static int bg_premium_popup = 2131165308;

		public static int circle_shape = 2131165317;

		public static int equalizer = 2131165323;

		public static int fader_thumb = 2131165324;

		public static int fader_track = 2131165325;

		public static int folder_open = 2131165326;

		public static int ic_beamed_note = 2131165328;

		public static int ic_launcher_background = 2131165338;

		public static int ic_launcher_foreground = 2131165339;

		public static int ic_power_settings = 2131165347;

		public static int ic_premium_dropdown = 2131165348;

		public static int ic_volume_mini = 2131165350;

		public static int music_note = 2131165409;

		public static int piano = 2131165423;

		public static int reorder = 2131165424;

		public static int save = 2131165425;

		public static int seekbar_custom_orange = 2131165426;

		public static int settings = 2131165427;

		public static int shape_circle_button = 2131165428;

		public static int shape_panel_bg = 2131165429;

		public static int shape_rounded_4dp = 2131165430;

		public static int thumb_rectangular = 2131165432;

		public static int toggle_bg = 2131165433;

		public static int toggle_selector = 2131165434;

		public static int track_background = 2131165437;

		public static int vu_meter_drawable = 2131165438;

		public static int vu_meter_segmented = 2131165439;
	}

	public static final class id {

		private id() {}

		public static int btnActiveSetup = 2131230818;

		public static int btnBlue = 2131230819;

		public static int btnCancelReorder = 2131230820;

		public static int btnCarregar = 2131230821;

		public static int btnChorusPower = 2131230822;

		public static int btnClearAll = 2131230823;

		public static int btnClose = 2131230824;

		public static int btnCompPower = 2131230825;

		public static int btnDelete = 2131230826;

		public static int btnDimDPower = 2131230827;

		public static int btnEqPower = 2131230828;

		public static int btnExport = 2131230829;

		public static int btnImportDisk = 2131230830;

		public static int btnKeyboard = 2131230831;

		public static int btnLearn = 2131230832;

		public static int btnLearnAB = 2131230833;

		public static int btnLearnArm = 2131230834;

		public static int btnLearnAttack = 2131230835;

		public static int btnLearnCutoff = 2131230836;

		public static int btnLearnMasterVol = 2131230837;

		public static int btnLearnPlay = 2131230838;

		public static int btnLearnRelease = 2131230839;

		public static int btnLearnSelect = 2131230840;

		public static int btnLearnStop = 2131230841;

		public static int btnLearnVol = 2131230842;

		public static int btnLearnVolPlayer = 2131230843;

		public static int btnLibrary = 2131230844;

		public static int btnLimpar = 2131230845;

		public static int btnLoad = 2131230846;

		public static int btnLoadConfig = 2131230847;

		public static int btnMidiMap = 2131230848;

		public static int btnMiniPlayer = 2131230849;

		public static int btnMp3AB = 2131230850;

		public static int btnMp3Exchange = 2131230851;

		public static int btnMp3Loop = 2131230852;

		public static int btnMp3Play = 2131230853;

		public static int btnMp3Stop = 2131230854;

		public static int btnOctaveDown = 2131230855;

		public static int btnOctaveUp = 2131230856;

		public static int btnReorder = 2131230857;

		public static int btnReverbPower = 2131230858;

		public static int btnSaveNew = 2131230859;

		public static int btnSaveReorder = 2131230860;

		public static int btnSaveSettings = 2131230861;

		public static int btnSettings = 2131230862;

		public static int btnTestAudio = 2131230863;

		public static int btnTrackSettings = 2131230864;

		public static int editAlias = 2131230938;

		public static int editTrackName = 2131230939;

		public static int fader = 2131230951;

		public static int faderMaster = 2131230952;

		public static int flat = 2131230963;

		public static int headerContainer = 2131230978;

		public static int knobAttack = 2131231001;

		public static int knobChannel = 2131231002;

		public static int knobCrossMix = 2131231003;

		public static int knobCutoff = 2131231004;

		public static int knobDepth = 2131231005;

		public static int knobDry = 2131231006;

		public static int knobFineTune = 2131231007;

		public static int knobHigh = 2131231008;

		public static int knobHighPass = 2131231009;

		public static int knobKnee = 2131231010;

		public static int knobLFO = 2131231011;

		public static int knobLow = 2131231012;

		public static int knobLowerKey = 2131231013;

		public static int knobMakeupGain = 2131231014;

		public static int knobMaxVel = 2131231015;

		public static int knobMid = 2131231016;

		public static int knobMinVel = 2131231017;

		public static int knobMix = 2131231018;

		public static int knobOctave = 2131231019;

		public static int knobPan = 2131231020;

		public static int knobRate = 2131231021;

		public static int knobRatio = 2131231022;

		public static int knobRelease = 2131231023;

		public static int knobRoomSize = 2131231024;

		public static int knobThreshold = 2131231025;

		public static int knobTranspose = 2131231026;

		public static int knobUpperKey = 2131231027;

		public static int knobWet = 2131231028;

		public static int mappingContainer = 2131231040;

		public static int miniAudioPlayer = 2131231069;

		public static int mp3FileName = 2131231077;

		public static int mp3SeekBar = 2131231078;

		public static int mp3Time = 2131231079;

		public static int mp3VolumeBar = 2131231080;

		public static int pianoView = 2131231140;

		public static int recyclerViewTracks = 2131231150;

		public static int rulerContainer = 2131231159;

		public static int rvBancos = 2131231160;

		public static int rvConfigs = 2131231161;

		public static int rvInstruments = 2131231162;

		public static int scrollView = 2131231171;

		public static int scrollViewComp = 2131231172;

		public static int seekTranspose = 2131231198;

		public static int spinnerAudioOutput = 2131231219;

		public static int spinnerBufferSize = 2131231220;

		public static int spinnerPresets = 2131231221;

		public static int spinnerSampleRate = 2131231222;

		public static int spinnerTrack = 2131231223;

		public static int style3d = 2131231242;

		public static int switchPlugAndPlay = 2131231246;

		public static int tabLayout = 2131231247;

		public static int tableMidiInputs = 2131231249;

		public static int textABStatus = 2131231265;

		public static int textBancoTitle = 2131231266;

		public static int textCcAB = 2131231267;

		public static int textCcArm = 2131231268;

		public static int textCcAttack = 2131231269;

		public static int textCcCutoff = 2131231270;

		public static int textCcMasterVol = 2131231271;

		public static int textCcPlay = 2131231272;

		public static int textCcRelease = 2131231273;

		public static int textCcSelect = 2131231274;

		public static int textCcStop = 2131231275;

		public static int textCcVol = 2131231276;

		public static int textCcVolPlayer = 2131231277;

		public static int textInstrumentName = 2131231279;

		public static int textOctave = 2131231280;

		public static int textTrackName = 2131231285;

		public static int textTrackNumber = 2131231286;

		public static int textTrackTitle = 2131231287;

		public static int toggleActive = 2131231302;

		public static int track1 = 2131231306;

		public static int track2 = 2131231307;

		public static int track3 = 2131231308;

		public static int track4 = 2131231309;

		public static int track5 = 2131231310;

		public static int track6 = 2131231311;

		public static int track7 = 2131231312;

		public static int track8 = 2131231313;

		public static int trackMaster = 2131231314;

		public static int tracksContainer = 2131231315;

		public static int tvTrackIndex = 2131231324;

		public static int tvTrackName = 2131231325;

		public static int viewPager = 2131231332;

		public static int vuMeter = 2131231341;
	}

	public static final class layout {

		private layout() {}

		public static int activity_main = 2131427356;

		public static int activity_midi_map = 2131427357;

		public static int activity_settings = 2131427358;

		public static int activity_track_editor = 2131427359;

		public static int activity_virtual_keyboard = 2131427360;

		public static int dialog_config_management = 2131427377;

		public static int dialog_reorder_tracks = 2131427378;

		public static int dialog_timbre_selection = 2131427379;

		public static int dialog_track_settings = 2131427380;

		public static int fragment_chorus = 2131427381;

		public static int fragment_compressor = 2131427382;

		public static int fragment_dimension_d = 2131427383;

		public static int fragment_eq = 2131427384;

		public static int fragment_midi_split = 2131427385;

		public static int fragment_reverb = 2131427386;

		public static int fragment_sound = 2131427387;

		public static int item_master_track = 2131427388;

		public static int item_midi_map_global = 2131427389;

		public static int item_midi_map_player = 2131427390;

		public static int item_midi_map_track = 2131427391;

		public static int item_track = 2131427392;

		public static int item_track_reorder = 2131427393;

		public static int layout_mini_player = 2131427394;

		public static int spinner_dropdown_item = 2131427455;

		public static int spinner_item = 2131427456;
	}

	public static final class mipmap {

		private mipmap() {}

		public static int ic_launcher = 2131558400;

		public static int ic_launcher_round = 2131558401;
	}

	public static final class string {

		private string() {}

		public static int app_name = 2131689500;

		public static int load_sf2 = 2131689527;

		public static int test_note = 2131689639;

		public static int track_label = 2131689640;
	}

	public static final class style {

		private style() {}

		public static int Base_Theme_PlayerSf2 = 2131755122;

		public static int Theme_PlayerSf2 = 2131755625;
	}

	public static final class styleable {

		private styleable() {}

		public static int[] KnobView = {
				2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651
		};

		public static int KnobView_knobColor = 0;

		public static int KnobView_knobDecimalFormat = 1;

		public static int KnobView_knobDefaultValue = 2;

		public static int KnobView_knobIsPercentage = 3;

		public static int KnobView_knobLabel = 4;

		public static int KnobView_knobMax = 5;

		public static int KnobView_knobMin = 6;

		public static int KnobView_knobStyle = 7;

		public static int KnobView_knobTapToLock = 8;

		public static int KnobView_knobTrackColor = 9;

		public static int KnobView_knobUnit = 10;
	}

	public static final class xml {

		private xml() {}

		public static int backup_rules = 2131886080;

		public static int data_extraction_rules = 2131886081;

		public static int file_paths = 2131886082;
	}
}
