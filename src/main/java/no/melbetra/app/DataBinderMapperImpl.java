/*
 * Turns the root view of an inflated layout into its typed binding object, and answers the reverse
 * lookups that a data binding mapper must support. A layout resource id is first translated
 * through a static table into a consecutive internal id from 1 to 112. That internal id then picks
 * one of three switch helpers in blocks of 50, and each case checks the root view's tag string
 * before it constructs the matching binding class. A separate tag-to-resource-id map serves
 * getLayoutId, a small id-to-name table serves convertBrIdToString, and collectDependencies
 * returns one further mapper. All tables are static, filled once in static initializers and only
 * read afterwards, so the resource ids, internal ids and tag strings must stay in step whenever a
 * layout is added or removed.
 */
package no.melbetra.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.melbetra.app.databinding.AccountFragmentBindingImpl;
import no.melbetra.app.databinding.ArOverlayBindingImpl;
import no.melbetra.app.databinding.AuthActivityBindingImpl;
import no.melbetra.app.databinding.AuthForgotPasswordFragmentBindingImpl;
import no.melbetra.app.databinding.AuthSignInFragmentBindingImpl;
import no.melbetra.app.databinding.AuthSignUpFragmentBindingImpl;
import no.melbetra.app.databinding.AuthWelcomeFragmentBindingImpl;
import no.melbetra.app.databinding.BottomSheetCatchCreatedBindingImpl;
import no.melbetra.app.databinding.BottomSheetCatchCreatedShareBindingImpl;
import no.melbetra.app.databinding.BottomSheetCatchPickerBindingImpl;
import no.melbetra.app.databinding.BottomSheetCatchRegisteredBindingImpl;
import no.melbetra.app.databinding.BottomSheetCommunityContestDetailsBindingImpl;
import no.melbetra.app.databinding.BottomSheetCommunityGroupDetailsBindingImpl;
import no.melbetra.app.databinding.BottomSheetContestClassesPickerBindingImpl;
import no.melbetra.app.databinding.BottomSheetMapSettingsBindingImpl;
import no.melbetra.app.databinding.BottomSheetSelectCameraGalleryBindingImpl;
import no.melbetra.app.databinding.BottomSheetSpeciePickerBindingImpl;
import no.melbetra.app.databinding.BottomSheetSpeciesDetailsBindingImpl;
import no.melbetra.app.databinding.BottomSheetSpeciesDetailsMulipleBindingImpl;
import no.melbetra.app.databinding.BottomSheetSpeciesSimpleDetailsBindingImpl;
import no.melbetra.app.databinding.CatchDetailsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityContestDetailsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityContestDetailsTabLeaderboardFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityContestEditFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityContestRegistrationCreateFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsAdminDrawerHeaderBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsTabContestRegistrationsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsTabContestsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsTabLeaderboardFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsTabManageFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsTabMembersFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupDetailsTabPostsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupEditFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupManageUserRequestsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupManageUsersFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityGroupManageUsersListFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityPostCreateFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityTabContestsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityTabDiscoverFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityTabFeedFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityTabGroupsFragmentBindingImpl;
import no.melbetra.app.databinding.CommunityTabLeaderboardFragmentBindingImpl;
import no.melbetra.app.databinding.DialogInputBindingImpl;
import no.melbetra.app.databinding.DialogMapLocationPickerBindingImpl;
import no.melbetra.app.databinding.IncludeCommunityGroupDetailsAdminBindingImpl;
import no.melbetra.app.databinding.IncludeCommunityGroupDetailsAdminFragmentBindingImpl;
import no.melbetra.app.databinding.IncludeCommunityGroupDetailsCommonBindingImpl;
import no.melbetra.app.databinding.IncludeCommunityGroupDetailsMemberFragmentBindingImpl;
import no.melbetra.app.databinding.IncludeGroupUsersSummaryBindingImpl;
import no.melbetra.app.databinding.IncludeScanResultControlBindingImpl;
import no.melbetra.app.databinding.ItemAchievementBindingImpl;
import no.melbetra.app.databinding.ItemCatchBindingImpl;
import no.melbetra.app.databinding.ItemCatchPickerBindingImpl;
import no.melbetra.app.databinding.ItemCommentBindingImpl;
import no.melbetra.app.databinding.ItemCommunityContestBindingImpl;
import no.melbetra.app.databinding.ItemCommunityContestClassSpeciesBindingImpl;
import no.melbetra.app.databinding.ItemCommunityContestRegistrationBindingImpl;
import no.melbetra.app.databinding.ItemCommunityGroupBindingImpl;
import no.melbetra.app.databinding.ItemFeedBindingImpl;
import no.melbetra.app.databinding.ItemFeedGroupBindingImpl;
import no.melbetra.app.databinding.ItemFeedGroupsBindingImpl;
import no.melbetra.app.databinding.ItemFeedOwnerBindingImpl;
import no.melbetra.app.databinding.ItemFeedUserBindingImpl;
import no.melbetra.app.databinding.ItemFeedUsersBindingImpl;
import no.melbetra.app.databinding.ItemFishingSpotBindingImpl;
import no.melbetra.app.databinding.ItemGroupShareBindingImpl;
import no.melbetra.app.databinding.ItemLeaderboardBindingImpl;
import no.melbetra.app.databinding.ItemLeaderboardCommunityGroupBindingImpl;
import no.melbetra.app.databinding.ItemMapSettingsBackgroundMapBindingImpl;
import no.melbetra.app.databinding.ItemMapSettingsLayerBindingImpl;
import no.melbetra.app.databinding.ItemMapSettingsSpeciesBindingImpl;
import no.melbetra.app.databinding.ItemPlaceBindingImpl;
import no.melbetra.app.databinding.ItemPostGroupBindingImpl;
import no.melbetra.app.databinding.ItemScanResultBindingImpl;
import no.melbetra.app.databinding.ItemSimpleHeaderBindingImpl;
import no.melbetra.app.databinding.ItemSpeciesPickerBindingImpl;
import no.melbetra.app.databinding.ItemSpeciesPickerClassesBindingImpl;
import no.melbetra.app.databinding.ItemSpeciesPickerSelectableBindingImpl;
import no.melbetra.app.databinding.ItemSpeciesRegistrationBindingImpl;
import no.melbetra.app.databinding.ItemSpeciesSimpleCardBindingImpl;
import no.melbetra.app.databinding.ItemUserBindingImpl;
import no.melbetra.app.databinding.ItemUserCommunityGroupBindingImpl;
import no.melbetra.app.databinding.ItemUserManageBindingImpl;
import no.melbetra.app.databinding.ItemUserManageRequestBindingImpl;
import no.melbetra.app.databinding.MainActivityBindingImpl;
import no.melbetra.app.databinding.MapFragmentBindingImpl;
import no.melbetra.app.databinding.MapSettingsLayersFragmentBindingImpl;
import no.melbetra.app.databinding.MapSettingsSpeciesFragmentBindingImpl;
import no.melbetra.app.databinding.NotificationsFragmentBindingImpl;
import no.melbetra.app.databinding.PostCommentsBottomSheetBindingImpl;
import no.melbetra.app.databinding.ProfileCatchesMapFragmentBindingImpl;
import no.melbetra.app.databinding.ProfileEditBottomSheetBindingImpl;
import no.melbetra.app.databinding.ProfileFishingSpotsMapFragmentBindingImpl;
import no.melbetra.app.databinding.ProfileFragmentBindingImpl;
import no.melbetra.app.databinding.ProfileTabAchivmentsFragmentBindingImpl;
import no.melbetra.app.databinding.ProfileTabCatchesFragmentBindingImpl;
import no.melbetra.app.databinding.ProfileTabContestsFragmentBindingImpl;
import no.melbetra.app.databinding.ProfileTabGroupsFragmentBindingImpl;
import no.melbetra.app.databinding.ProfileTabSpotsFragmentBindingImpl;
import no.melbetra.app.databinding.PublicProfileFragmentBindingImpl;
import no.melbetra.app.databinding.ScanFragment2BindingImpl;
import no.melbetra.app.databinding.ScanFragmentBindingImpl;
import no.melbetra.app.databinding.ScanIncludeMissingModuleBindingImpl;
import no.melbetra.app.databinding.ScanManualFragmentBindingImpl;
import no.melbetra.app.databinding.ScanProcessFragmentBindingImpl;
import no.melbetra.app.databinding.ScanResultFragmentBindingImpl;
import no.melbetra.app.databinding.ScanSharedCameraFragmentBindingImpl;
import no.melbetra.app.databinding.ScanSharedCameraFragmentBindingLandImpl;
import no.melbetra.app.databinding.SpeciesDetailsFragmentBindingImpl;
import no.melbetra.app.databinding.SpeciesResourcesFragmentBindingImpl;
import no.melbetra.app.databinding.ViewProgressBindingImpl;

/**
 * Every instance reads the same static tables and none of the overriding methods touches instance
 * state, so separate instances give identical answers for identical input.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as "not a layout of this table", and its (internalId - 1) / 50
   * undoes the offset so that id 1 falls in block 0.
   */
  private static final int LAYOUT_ACCOUNTFRAGMENT = 1;

  /**
   * ar_overlay is the only layout that the View[] overload of getDataBinder also accepts. The
   * single-view path wraps its one view into a one-element array for the same constructor.
   */
  private static final int LAYOUT_AROVERLAY = 2;

  /**
   * The constants follow the alphabetical order of the layout names. Inserting a layout in the
   * middle shifts every later number by one and can carry a layout across a 50-id block boundary,
   * in which case its case must move to the neighbouring helper method.
   */
  private static final int LAYOUT_AUTHACTIVITY = 3;

  private static final int LAYOUT_AUTHFORGOTPASSWORDFRAGMENT = 4;

  private static final int LAYOUT_AUTHSIGNINFRAGMENT = 5;

  private static final int LAYOUT_AUTHSIGNUPFRAGMENT = 6;

  private static final int LAYOUT_AUTHWELCOMEFRAGMENT = 7;

  private static final int LAYOUT_BOTTOMSHEETCATCHCREATED = 8;

  private static final int LAYOUT_BOTTOMSHEETCATCHCREATEDSHARE = 9;

  private static final int LAYOUT_BOTTOMSHEETCATCHPICKER = 10;

  private static final int LAYOUT_BOTTOMSHEETCATCHREGISTERED = 11;

  private static final int LAYOUT_BOTTOMSHEETCOMMUNITYCONTESTDETAILS = 12;

  private static final int LAYOUT_BOTTOMSHEETCOMMUNITYGROUPDETAILS = 13;

  private static final int LAYOUT_BOTTOMSHEETCONTESTCLASSESPICKER = 14;

  private static final int LAYOUT_BOTTOMSHEETMAPSETTINGS = 15;

  private static final int LAYOUT_BOTTOMSHEETSELECTCAMERAGALLERY = 16;

  private static final int LAYOUT_BOTTOMSHEETSPECIEPICKER = 17;

  private static final int LAYOUT_BOTTOMSHEETSPECIESDETAILS = 18;

  private static final int LAYOUT_BOTTOMSHEETSPECIESDETAILSMULIPLE = 19;

  private static final int LAYOUT_BOTTOMSHEETSPECIESSIMPLEDETAILS = 20;

  private static final int LAYOUT_CATCHDETAILSFRAGMENT = 21;

  private static final int LAYOUT_COMMUNITYCONTESTDETAILSFRAGMENT = 22;

  private static final int LAYOUT_COMMUNITYCONTESTDETAILSTABLEADERBOARDFRAGMENT = 23;

  private static final int LAYOUT_COMMUNITYCONTESTEDITFRAGMENT = 24;

  private static final int LAYOUT_COMMUNITYCONTESTREGISTRATIONCREATEFRAGMENT = 25;

  private static final int LAYOUT_COMMUNITYFRAGMENT = 26;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSADMINDRAWERHEADER = 27;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSFRAGMENT = 28;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSTABCONTESTREGISTRATIONSFRAGMENT = 29;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSTABCONTESTSFRAGMENT = 30;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSTABLEADERBOARDFRAGMENT = 31;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSTABMANAGEFRAGMENT = 32;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSTABMEMBERSFRAGMENT = 33;

  private static final int LAYOUT_COMMUNITYGROUPDETAILSTABPOSTSFRAGMENT = 34;

  private static final int LAYOUT_COMMUNITYGROUPEDITFRAGMENT = 35;

  private static final int LAYOUT_COMMUNITYGROUPMANAGEUSERREQUESTSFRAGMENT = 36;

  private static final int LAYOUT_COMMUNITYGROUPMANAGEUSERSFRAGMENT = 37;

  private static final int LAYOUT_COMMUNITYGROUPMANAGEUSERSLISTFRAGMENT = 38;

  private static final int LAYOUT_COMMUNITYPOSTCREATEFRAGMENT = 39;

  private static final int LAYOUT_COMMUNITYTABCONTESTSFRAGMENT = 40;

  private static final int LAYOUT_COMMUNITYTABDISCOVERFRAGMENT = 41;

  private static final int LAYOUT_COMMUNITYTABFEEDFRAGMENT = 42;

  private static final int LAYOUT_COMMUNITYTABGROUPSFRAGMENT = 43;

  private static final int LAYOUT_COMMUNITYTABLEADERBOARDFRAGMENT = 44;

  private static final int LAYOUT_DIALOGINPUT = 45;

  private static final int LAYOUT_DIALOGMAPLOCATIONPICKER = 46;

  private static final int LAYOUT_INCLUDECOMMUNITYGROUPDETAILSADMIN = 47;

  private static final int LAYOUT_INCLUDECOMMUNITYGROUPDETAILSADMINFRAGMENT = 48;

  private static final int LAYOUT_INCLUDECOMMUNITYGROUPDETAILSCOMMON = 49;

  /**
   * Id 50 is the last one in block 0, since (50 - 1) / 50 = 0, so its case sits at the end of
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_INCLUDECOMMUNITYGROUPDETAILSMEMBERFRAGMENT = 50;

  /**
   * Id 51 opens block 1, since (51 - 1) / 50 = 1, so this and the following ids up to 100 are
   * handled by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_INCLUDEGROUPUSERSSUMMARY = 51;

  private static final int LAYOUT_INCLUDESCANRESULTCONTROL = 52;

  private static final int LAYOUT_ITEMACHIEVEMENT = 53;

  private static final int LAYOUT_ITEMCATCH = 54;

  private static final int LAYOUT_ITEMCATCHPICKER = 55;

  private static final int LAYOUT_ITEMCOMMENT = 56;

  private static final int LAYOUT_ITEMCOMMUNITYCONTEST = 57;

  private static final int LAYOUT_ITEMCOMMUNITYCONTESTCLASSSPECIES = 58;

  private static final int LAYOUT_ITEMCOMMUNITYCONTESTREGISTRATION = 59;

  private static final int LAYOUT_ITEMCOMMUNITYGROUP = 60;

  private static final int LAYOUT_ITEMFEED = 61;

  /**
   * Id 62 belongs to item_feed_group and id 63 to item_feed_groups. These are two layouts whose
   * tags differ only by a trailing "s", and the exact string comparison in the helper keeps them
   * apart.
   */
  private static final int LAYOUT_ITEMFEEDGROUP = 62;

  private static final int LAYOUT_ITEMFEEDGROUPS = 63;

  private static final int LAYOUT_ITEMFEEDOWNER = 64;

  private static final int LAYOUT_ITEMFEEDUSER = 65;

  private static final int LAYOUT_ITEMFEEDUSERS = 66;

  private static final int LAYOUT_ITEMFISHINGSPOT = 67;

  private static final int LAYOUT_ITEMGROUPSHARE = 68;

  private static final int LAYOUT_ITEMLEADERBOARD = 69;

  private static final int LAYOUT_ITEMLEADERBOARDCOMMUNITYGROUP = 70;

  private static final int LAYOUT_ITEMMAPSETTINGSBACKGROUNDMAP = 71;

  private static final int LAYOUT_ITEMMAPSETTINGSLAYER = 72;

  private static final int LAYOUT_ITEMMAPSETTINGSSPECIES = 73;

  private static final int LAYOUT_ITEMPLACE = 74;

  private static final int LAYOUT_ITEMPOSTGROUP = 75;

  private static final int LAYOUT_ITEMSCANRESULT = 76;

  private static final int LAYOUT_ITEMSIMPLEHEADER = 77;

  private static final int LAYOUT_ITEMSPECIESPICKER = 78;

  private static final int LAYOUT_ITEMSPECIESPICKERCLASSES = 79;

  private static final int LAYOUT_ITEMSPECIESPICKERSELECTABLE = 80;

  private static final int LAYOUT_ITEMSPECIESREGISTRATION = 81;

  private static final int LAYOUT_ITEMSPECIESSIMPLECARD = 82;

  private static final int LAYOUT_ITEMUSER = 83;

  private static final int LAYOUT_ITEMUSERCOMMUNITYGROUP = 84;

  private static final int LAYOUT_ITEMUSERMANAGE = 85;

  private static final int LAYOUT_ITEMUSERMANAGEREQUEST = 86;

  private static final int LAYOUT_MAINACTIVITY = 87;

  private static final int LAYOUT_MAPFRAGMENT = 88;

  private static final int LAYOUT_MAPSETTINGSLAYERSFRAGMENT = 89;

  private static final int LAYOUT_MAPSETTINGSSPECIESFRAGMENT = 90;

  private static final int LAYOUT_NOTIFICATIONSFRAGMENT = 91;

  private static final int LAYOUT_POSTCOMMENTSBOTTOMSHEET = 92;

  private static final int LAYOUT_PROFILECATCHESMAPFRAGMENT = 93;

  private static final int LAYOUT_PROFILEEDITBOTTOMSHEET = 94;

  private static final int LAYOUT_PROFILEFISHINGSPOTSMAPFRAGMENT = 95;

  private static final int LAYOUT_PROFILEFRAGMENT = 96;

  private static final int LAYOUT_PROFILETABACHIVMENTSFRAGMENT = 97;

  private static final int LAYOUT_PROFILETABCATCHESFRAGMENT = 98;

  private static final int LAYOUT_PROFILETABCONTESTSFRAGMENT = 99;

  /**
   * Id 100 is the last id routed to internalGetViewDataBinding1, since (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_PROFILETABGROUPSFRAGMENT = 100;

  /**
   * Id 101 gives (101 - 1) / 50 = 2, so this id and the eleven after it, up to 112, go to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_PROFILETABSPOTSFRAGMENT = 101;

  private static final int LAYOUT_PUBLICPROFILEFRAGMENT = 102;

  private static final int LAYOUT_SCANFRAGMENT = 103;

  /**
   * Id 104 sits right after scan_fragment's id 103. Because "scan_fragment" sorts before
   * "scan_fragment2", the numbering keeps that order.
   */
  private static final int LAYOUT_SCANFRAGMENT2 = 104;

  private static final int LAYOUT_SCANINCLUDEMISSINGMODULE = 105;

  private static final int LAYOUT_SCANMANUALFRAGMENT = 106;

  private static final int LAYOUT_SCANPROCESSFRAGMENT = 107;

  private static final int LAYOUT_SCANRESULTFRAGMENT = 108;

  /**
   * One internal id covers both the portrait tag and the "layout-land" tag of this layout. The
   * helper picks between two binding classes by comparing the tag, not by the id.
   */
  private static final int LAYOUT_SCANSHAREDCAMERAFRAGMENT = 109;

  private static final int LAYOUT_SPECIESDETAILSFRAGMENT = 110;

  private static final int LAYOUT_SPECIESRESOURCESFRAGMENT = 111;

  /**
   * Id 112 is the highest internal id. Ids up to 150 would still divide to block 2, but id 151
   * gives (151 - 1) / 50 = 3, which has no branch in getDataBinder's switch, so that method would
   * return null for it.
   */
  private static final int LAYOUT_VIEWPROGRESS = 112;

  /**
   * Maps each layout resource id to its internal id. The capacity of 112 equals the number of put
   * calls in the static block below, and a lookup of any other resource id returns the default 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(112);

  static {
    // Keys are R.layout resource ids and values are the LAYOUT_ constants above. This turns the
    // resource id passed to getDataBinder into the small consecutive numbers that the helper
    // switches and the block division work on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.account_fragment, LAYOUT_ACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.ar_overlay, LAYOUT_AROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.auth_activity, LAYOUT_AUTHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.auth_forgot_password_fragment, LAYOUT_AUTHFORGOTPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.auth_sign_in_fragment, LAYOUT_AUTHSIGNINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.auth_sign_up_fragment, LAYOUT_AUTHSIGNUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.auth_welcome_fragment, LAYOUT_AUTHWELCOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_catch_created, LAYOUT_BOTTOMSHEETCATCHCREATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_catch_created_share, LAYOUT_BOTTOMSHEETCATCHCREATEDSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_catch_picker, LAYOUT_BOTTOMSHEETCATCHPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_catch_registered, LAYOUT_BOTTOMSHEETCATCHREGISTERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_community_contest_details, LAYOUT_BOTTOMSHEETCOMMUNITYCONTESTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_community_group_details, LAYOUT_BOTTOMSHEETCOMMUNITYGROUPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_contest_classes_picker, LAYOUT_BOTTOMSHEETCONTESTCLASSESPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_map_settings, LAYOUT_BOTTOMSHEETMAPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_select_camera_gallery, LAYOUT_BOTTOMSHEETSELECTCAMERAGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_specie_picker, LAYOUT_BOTTOMSHEETSPECIEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_species_details, LAYOUT_BOTTOMSHEETSPECIESDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_species_details_muliple, LAYOUT_BOTTOMSHEETSPECIESDETAILSMULIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.bottom_sheet_species_simple_details, LAYOUT_BOTTOMSHEETSPECIESSIMPLEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.catch_details_fragment, LAYOUT_CATCHDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_contest_details_fragment, LAYOUT_COMMUNITYCONTESTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_contest_details_tab_leaderboard_fragment, LAYOUT_COMMUNITYCONTESTDETAILSTABLEADERBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_contest_edit_fragment, LAYOUT_COMMUNITYCONTESTEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_contest_registration_create_fragment, LAYOUT_COMMUNITYCONTESTREGISTRATIONCREATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_fragment, LAYOUT_COMMUNITYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_admin_drawer_header, LAYOUT_COMMUNITYGROUPDETAILSADMINDRAWERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_fragment, LAYOUT_COMMUNITYGROUPDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_tab_contest_registrations_fragment, LAYOUT_COMMUNITYGROUPDETAILSTABCONTESTREGISTRATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_tab_contests_fragment, LAYOUT_COMMUNITYGROUPDETAILSTABCONTESTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_tab_leaderboard_fragment, LAYOUT_COMMUNITYGROUPDETAILSTABLEADERBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_tab_manage_fragment, LAYOUT_COMMUNITYGROUPDETAILSTABMANAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_tab_members_fragment, LAYOUT_COMMUNITYGROUPDETAILSTABMEMBERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_details_tab_posts_fragment, LAYOUT_COMMUNITYGROUPDETAILSTABPOSTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_edit_fragment, LAYOUT_COMMUNITYGROUPEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_manage_user_requests_fragment, LAYOUT_COMMUNITYGROUPMANAGEUSERREQUESTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_manage_users_fragment, LAYOUT_COMMUNITYGROUPMANAGEUSERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_group_manage_users_list_fragment, LAYOUT_COMMUNITYGROUPMANAGEUSERSLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_post_create_fragment, LAYOUT_COMMUNITYPOSTCREATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_tab_contests_fragment, LAYOUT_COMMUNITYTABCONTESTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_tab_discover_fragment, LAYOUT_COMMUNITYTABDISCOVERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_tab_feed_fragment, LAYOUT_COMMUNITYTABFEEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_tab_groups_fragment, LAYOUT_COMMUNITYTABGROUPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.community_tab_leaderboard_fragment, LAYOUT_COMMUNITYTABLEADERBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.dialog_map_location_picker, LAYOUT_DIALOGMAPLOCATIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.include_community_group_details_admin, LAYOUT_INCLUDECOMMUNITYGROUPDETAILSADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.include_community_group_details_admin_fragment, LAYOUT_INCLUDECOMMUNITYGROUPDETAILSADMINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.include_community_group_details_common, LAYOUT_INCLUDECOMMUNITYGROUPDETAILSCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.include_community_group_details_member_fragment, LAYOUT_INCLUDECOMMUNITYGROUPDETAILSMEMBERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.include_group_users_summary, LAYOUT_INCLUDEGROUPUSERSSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.include_scan_result_control, LAYOUT_INCLUDESCANRESULTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_achievement, LAYOUT_ITEMACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_catch, LAYOUT_ITEMCATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_catch_picker, LAYOUT_ITEMCATCHPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_community_contest, LAYOUT_ITEMCOMMUNITYCONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_community_contest_class_species, LAYOUT_ITEMCOMMUNITYCONTESTCLASSSPECIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_community_contest_registration, LAYOUT_ITEMCOMMUNITYCONTESTREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_community_group, LAYOUT_ITEMCOMMUNITYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_feed, LAYOUT_ITEMFEED);
    // item_feed_group and item_feed_groups (next line) are separate resource ids with separate
    // internal ids, 62 and 63.
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_feed_group, LAYOUT_ITEMFEEDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_feed_groups, LAYOUT_ITEMFEEDGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_feed_owner, LAYOUT_ITEMFEEDOWNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_feed_user, LAYOUT_ITEMFEEDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_feed_users, LAYOUT_ITEMFEEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_fishing_spot, LAYOUT_ITEMFISHINGSPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_group_share, LAYOUT_ITEMGROUPSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_leaderboard, LAYOUT_ITEMLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_leaderboard_community_group, LAYOUT_ITEMLEADERBOARDCOMMUNITYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_map_settings_background_map, LAYOUT_ITEMMAPSETTINGSBACKGROUNDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_map_settings_layer, LAYOUT_ITEMMAPSETTINGSLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_map_settings_species, LAYOUT_ITEMMAPSETTINGSSPECIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_place, LAYOUT_ITEMPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_post_group, LAYOUT_ITEMPOSTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_scan_result, LAYOUT_ITEMSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_simple_header, LAYOUT_ITEMSIMPLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_species_picker, LAYOUT_ITEMSPECIESPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_species_picker_classes, LAYOUT_ITEMSPECIESPICKERCLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_species_picker_selectable, LAYOUT_ITEMSPECIESPICKERSELECTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_species_registration, LAYOUT_ITEMSPECIESREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_species_simple_card, LAYOUT_ITEMSPECIESSIMPLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_user, LAYOUT_ITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_user_community_group, LAYOUT_ITEMUSERCOMMUNITYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_user_manage, LAYOUT_ITEMUSERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.item_user_manage_request, LAYOUT_ITEMUSERMANAGEREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.map_fragment, LAYOUT_MAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.map_settings_layers_fragment, LAYOUT_MAPSETTINGSLAYERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.map_settings_species_fragment, LAYOUT_MAPSETTINGSSPECIESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.notifications_fragment, LAYOUT_NOTIFICATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.post_comments_bottom_sheet, LAYOUT_POSTCOMMENTSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_catches_map_fragment, LAYOUT_PROFILECATCHESMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_edit_bottom_sheet, LAYOUT_PROFILEEDITBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_fishing_spots_map_fragment, LAYOUT_PROFILEFISHINGSPOTSMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_tab_achivments_fragment, LAYOUT_PROFILETABACHIVMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_tab_catches_fragment, LAYOUT_PROFILETABCATCHESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_tab_contests_fragment, LAYOUT_PROFILETABCONTESTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_tab_groups_fragment, LAYOUT_PROFILETABGROUPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.profile_tab_spots_fragment, LAYOUT_PROFILETABSPOTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.public_profile_fragment, LAYOUT_PUBLICPROFILEFRAGMENT);
    // scan_fragment and scan_fragment2 (next line) get internal ids 103 and 104 and are told apart
    // by their full tag strings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.scan_fragment, LAYOUT_SCANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.scan_fragment2, LAYOUT_SCANFRAGMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.scan_include_missing_module, LAYOUT_SCANINCLUDEMISSINGMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.scan_manual_fragment, LAYOUT_SCANMANUALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.scan_process_fragment, LAYOUT_SCANPROCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.scan_result_fragment, LAYOUT_SCANRESULTFRAGMENT);
    // scan_shared_camera_fragment has a single resource id even though two tags belong to it. The
    // portrait and landscape variants share this entry and are told apart later by the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.scan_shared_camera_fragment, LAYOUT_SCANSHAREDCAMERAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.species_details_fragment, LAYOUT_SPECIESDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.species_resources_fragment, LAYOUT_SPECIESRESOURCESFRAGMENT);
    // This is the last entry. With 112 puts in total, one per constant above, every internal id
    // from 1 to 112 can be reached from some resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(no.melbetra.app.R.layout.view_progress, LAYOUT_VIEWPROGRESS);
  }

  /**
   * Builds the binding for internal ids 1 to 50. For each id it compares the root view's tag with
   * the one expected tag string and, on a match, constructs the binding class from the component
   * and the view. Any other tag throws IllegalArgumentException naming the layout and the tag
   * received, and an id with no case here returns null. The component is passed to the constructor
   * unchanged and is not read here.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case either returns or throws, so no case falls through into the next one.
    switch(internalId) {
      case  LAYOUT_ACCOUNTFRAGMENT: {
        // String.equals on the literal returns false for a tag that is not a String, so a tag of
        // any other type ends in the exception below rather than in a ClassCastException.
        if ("layout/account_fragment_0".equals(tag)) {
          return new AccountFragmentBindingImpl(component, view);
        }
        // The message concatenates the tag, so the tag's toString output appears in the exception
        // text. The tag cannot be null here because getDataBinder rejects a null tag before
        // calling this helper.
        throw new IllegalArgumentException("The tag for account_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AROVERLAY: {
        if ("layout/ar_overlay_0".equals(tag)) {
          // ArOverlayBindingImpl takes an array of root views. The single inflated view is wrapped
          // in a one-element array, so this path and the View[] overload of getDataBinder build
          // the binding through the same constructor.
          return new ArOverlayBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for ar_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHACTIVITY: {
        if ("layout/auth_activity_0".equals(tag)) {
          return new AuthActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHFORGOTPASSWORDFRAGMENT: {
        if ("layout/auth_forgot_password_fragment_0".equals(tag)) {
          return new AuthForgotPasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_forgot_password_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHSIGNINFRAGMENT: {
        if ("layout/auth_sign_in_fragment_0".equals(tag)) {
          return new AuthSignInFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_sign_in_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHSIGNUPFRAGMENT: {
        if ("layout/auth_sign_up_fragment_0".equals(tag)) {
          return new AuthSignUpFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_sign_up_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHWELCOMEFRAGMENT: {
        if ("layout/auth_welcome_fragment_0".equals(tag)) {
          return new AuthWelcomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auth_welcome_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCATCHCREATED: {
        if ("layout/bottom_sheet_catch_created_0".equals(tag)) {
          return new BottomSheetCatchCreatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_catch_created is invalid. Received: " + tag);
      }
      // The expected tag here extends bottom_sheet_catch_created's tag with "_share". Because
      // equals needs the whole string to match, neither tag is accepted for the other layout.
      case  LAYOUT_BOTTOMSHEETCATCHCREATEDSHARE: {
        if ("layout/bottom_sheet_catch_created_share_0".equals(tag)) {
          return new BottomSheetCatchCreatedShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_catch_created_share is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCATCHPICKER: {
        if ("layout/bottom_sheet_catch_picker_0".equals(tag)) {
          return new BottomSheetCatchPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_catch_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCATCHREGISTERED: {
        if ("layout/bottom_sheet_catch_registered_0".equals(tag)) {
          return new BottomSheetCatchRegisteredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_catch_registered is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCOMMUNITYCONTESTDETAILS: {
        if ("layout/bottom_sheet_community_contest_details_0".equals(tag)) {
          return new BottomSheetCommunityContestDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_community_contest_details is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCOMMUNITYGROUPDETAILS: {
        if ("layout/bottom_sheet_community_group_details_0".equals(tag)) {
          return new BottomSheetCommunityGroupDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_community_group_details is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCONTESTCLASSESPICKER: {
        if ("layout/bottom_sheet_contest_classes_picker_0".equals(tag)) {
          return new BottomSheetContestClassesPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_contest_classes_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETMAPSETTINGS: {
        if ("layout/bottom_sheet_map_settings_0".equals(tag)) {
          return new BottomSheetMapSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_map_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSELECTCAMERAGALLERY: {
        if ("layout/bottom_sheet_select_camera_gallery_0".equals(tag)) {
          return new BottomSheetSelectCameraGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_select_camera_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSPECIEPICKER: {
        if ("layout/bottom_sheet_specie_picker_0".equals(tag)) {
          return new BottomSheetSpeciePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_specie_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSPECIESDETAILS: {
        if ("layout/bottom_sheet_species_details_0".equals(tag)) {
          return new BottomSheetSpeciesDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_species_details is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSPECIESDETAILSMULIPLE: {
        if ("layout/bottom_sheet_species_details_muliple_0".equals(tag)) {
          return new BottomSheetSpeciesDetailsMulipleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_species_details_muliple is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSPECIESSIMPLEDETAILS: {
        if ("layout/bottom_sheet_species_simple_details_0".equals(tag)) {
          return new BottomSheetSpeciesSimpleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_species_simple_details is invalid. Received: " + tag);
      }
      case  LAYOUT_CATCHDETAILSFRAGMENT: {
        if ("layout/catch_details_fragment_0".equals(tag)) {
          return new CatchDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for catch_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYCONTESTDETAILSFRAGMENT: {
        if ("layout/community_contest_details_fragment_0".equals(tag)) {
          return new CommunityContestDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_contest_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYCONTESTDETAILSTABLEADERBOARDFRAGMENT: {
        if ("layout/community_contest_details_tab_leaderboard_fragment_0".equals(tag)) {
          return new CommunityContestDetailsTabLeaderboardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_contest_details_tab_leaderboard_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYCONTESTEDITFRAGMENT: {
        if ("layout/community_contest_edit_fragment_0".equals(tag)) {
          return new CommunityContestEditFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_contest_edit_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYCONTESTREGISTRATIONCREATEFRAGMENT: {
        if ("layout/community_contest_registration_create_fragment_0".equals(tag)) {
          return new CommunityContestRegistrationCreateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_contest_registration_create_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYFRAGMENT: {
        if ("layout/community_fragment_0".equals(tag)) {
          return new CommunityFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_fragment is invalid. Received: " + tag);
      }
      // The expected tag is the layout name between "layout/" and "_0", the same pattern that
      // every other case in this method uses.
      case  LAYOUT_COMMUNITYGROUPDETAILSADMINDRAWERHEADER: {
        if ("layout/community_group_details_admin_drawer_header_0".equals(tag)) {
          return new CommunityGroupDetailsAdminDrawerHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_admin_drawer_header is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPDETAILSFRAGMENT: {
        if ("layout/community_group_details_fragment_0".equals(tag)) {
          return new CommunityGroupDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPDETAILSTABCONTESTREGISTRATIONSFRAGMENT: {
        if ("layout/community_group_details_tab_contest_registrations_fragment_0".equals(tag)) {
          return new CommunityGroupDetailsTabContestRegistrationsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_tab_contest_registrations_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPDETAILSTABCONTESTSFRAGMENT: {
        if ("layout/community_group_details_tab_contests_fragment_0".equals(tag)) {
          return new CommunityGroupDetailsTabContestsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_tab_contests_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPDETAILSTABLEADERBOARDFRAGMENT: {
        if ("layout/community_group_details_tab_leaderboard_fragment_0".equals(tag)) {
          return new CommunityGroupDetailsTabLeaderboardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_tab_leaderboard_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPDETAILSTABMANAGEFRAGMENT: {
        if ("layout/community_group_details_tab_manage_fragment_0".equals(tag)) {
          return new CommunityGroupDetailsTabManageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_tab_manage_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPDETAILSTABMEMBERSFRAGMENT: {
        if ("layout/community_group_details_tab_members_fragment_0".equals(tag)) {
          return new CommunityGroupDetailsTabMembersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_tab_members_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPDETAILSTABPOSTSFRAGMENT: {
        if ("layout/community_group_details_tab_posts_fragment_0".equals(tag)) {
          return new CommunityGroupDetailsTabPostsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_details_tab_posts_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPEDITFRAGMENT: {
        if ("layout/community_group_edit_fragment_0".equals(tag)) {
          return new CommunityGroupEditFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_edit_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPMANAGEUSERREQUESTSFRAGMENT: {
        if ("layout/community_group_manage_user_requests_fragment_0".equals(tag)) {
          return new CommunityGroupManageUserRequestsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_manage_user_requests_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPMANAGEUSERSFRAGMENT: {
        if ("layout/community_group_manage_users_fragment_0".equals(tag)) {
          return new CommunityGroupManageUsersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_manage_users_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYGROUPMANAGEUSERSLISTFRAGMENT: {
        if ("layout/community_group_manage_users_list_fragment_0".equals(tag)) {
          return new CommunityGroupManageUsersListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_group_manage_users_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYPOSTCREATEFRAGMENT: {
        if ("layout/community_post_create_fragment_0".equals(tag)) {
          return new CommunityPostCreateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_post_create_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYTABCONTESTSFRAGMENT: {
        if ("layout/community_tab_contests_fragment_0".equals(tag)) {
          return new CommunityTabContestsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_tab_contests_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYTABDISCOVERFRAGMENT: {
        if ("layout/community_tab_discover_fragment_0".equals(tag)) {
          return new CommunityTabDiscoverFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_tab_discover_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYTABFEEDFRAGMENT: {
        if ("layout/community_tab_feed_fragment_0".equals(tag)) {
          return new CommunityTabFeedFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_tab_feed_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYTABGROUPSFRAGMENT: {
        if ("layout/community_tab_groups_fragment_0".equals(tag)) {
          return new CommunityTabGroupsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_tab_groups_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYTABLEADERBOARDFRAGMENT: {
        if ("layout/community_tab_leaderboard_fragment_0".equals(tag)) {
          return new CommunityTabLeaderboardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for community_tab_leaderboard_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUT: {
        if ("layout/dialog_input_0".equals(tag)) {
          return new DialogInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMAPLOCATIONPICKER: {
        if ("layout/dialog_map_location_picker_0".equals(tag)) {
          return new DialogMapLocationPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_map_location_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECOMMUNITYGROUPDETAILSADMIN: {
        if ("layout/include_community_group_details_admin_0".equals(tag)) {
          return new IncludeCommunityGroupDetailsAdminBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_community_group_details_admin is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECOMMUNITYGROUPDETAILSADMINFRAGMENT: {
        if ("layout/include_community_group_details_admin_fragment_0".equals(tag)) {
          return new IncludeCommunityGroupDetailsAdminFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_community_group_details_admin_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECOMMUNITYGROUPDETAILSCOMMON: {
        if ("layout/include_community_group_details_common_0".equals(tag)) {
          return new IncludeCommunityGroupDetailsCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_community_group_details_common is invalid. Received: " + tag);
      }
      // Id 50 is the last case of block 0; id 51 is handled by internalGetViewDataBinding1.
      case  LAYOUT_INCLUDECOMMUNITYGROUPDETAILSMEMBERFRAGMENT: {
        if ("layout/include_community_group_details_member_fragment_0".equals(tag)) {
          return new IncludeCommunityGroupDetailsMemberFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_community_group_details_member_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in this block. getDataBinder's routing sends ids 1
    // to 50 here and each of those has a case, so for them a value is either returned or an
    // exception is thrown first.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal ids 51 to 100. An exact tag match
   * constructs the binding, any other non-null tag throws IllegalArgumentException, and an id with
   * no case here returns null.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case returns or throws, so control leaves the switch only for an id outside 51 to 100.
    switch(internalId) {
      // First case of block 1, id 51, reached because (51 - 1) / 50 = 1.
      case  LAYOUT_INCLUDEGROUPUSERSSUMMARY: {
        if ("layout/include_group_users_summary_0".equals(tag)) {
          return new IncludeGroupUsersSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_group_users_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDESCANRESULTCONTROL: {
        if ("layout/include_scan_result_control_0".equals(tag)) {
          return new IncludeScanResultControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_scan_result_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACHIEVEMENT: {
        if ("layout/item_achievement_0".equals(tag)) {
          return new ItemAchievementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_achievement is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATCH: {
        if ("layout/item_catch_0".equals(tag)) {
          return new ItemCatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATCHPICKER: {
        if ("layout/item_catch_picker_0".equals(tag)) {
          return new ItemCatchPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catch_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMENT: {
        if ("layout/item_comment_0".equals(tag)) {
          return new ItemCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMUNITYCONTEST: {
        if ("layout/item_community_contest_0".equals(tag)) {
          return new ItemCommunityContestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_contest is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMUNITYCONTESTCLASSSPECIES: {
        if ("layout/item_community_contest_class_species_0".equals(tag)) {
          return new ItemCommunityContestClassSpeciesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_contest_class_species is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMUNITYCONTESTREGISTRATION: {
        if ("layout/item_community_contest_registration_0".equals(tag)) {
          return new ItemCommunityContestRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_contest_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMUNITYGROUP: {
        if ("layout/item_community_group_0".equals(tag)) {
          return new ItemCommunityGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEED: {
        if ("layout/item_feed_0".equals(tag)) {
          return new ItemFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed is invalid. Received: " + tag);
      }
      // "layout/item_feed_group_0" is a prefix of item_feed_groups' tag minus the "s". The exact
      // comparison means a view tagged "layout/item_feed_groups_0" is rejected here, not
      // half-matched.
      case  LAYOUT_ITEMFEEDGROUP: {
        if ("layout/item_feed_group_0".equals(tag)) {
          return new ItemFeedGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_group is invalid. Received: " + tag);
      }
      // Id 63 expects "layout/item_feed_groups_0". A view from item_feed_group passed with this
      // layout id lands in the exception below.
      case  LAYOUT_ITEMFEEDGROUPS: {
        if ("layout/item_feed_groups_0".equals(tag)) {
          return new ItemFeedGroupsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_groups is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEEDOWNER: {
        if ("layout/item_feed_owner_0".equals(tag)) {
          return new ItemFeedOwnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_owner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEEDUSER: {
        if ("layout/item_feed_user_0".equals(tag)) {
          return new ItemFeedUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEEDUSERS: {
        if ("layout/item_feed_users_0".equals(tag)) {
          return new ItemFeedUsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_users is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFISHINGSPOT: {
        if ("layout/item_fishing_spot_0".equals(tag)) {
          return new ItemFishingSpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fishing_spot is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPSHARE: {
        if ("layout/item_group_share_0".equals(tag)) {
          return new ItemGroupShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEADERBOARD: {
        if ("layout/item_leaderboard_0".equals(tag)) {
          return new ItemLeaderboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_leaderboard is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEADERBOARDCOMMUNITYGROUP: {
        if ("layout/item_leaderboard_community_group_0".equals(tag)) {
          return new ItemLeaderboardCommunityGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_leaderboard_community_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAPSETTINGSBACKGROUNDMAP: {
        if ("layout/item_map_settings_background_map_0".equals(tag)) {
          return new ItemMapSettingsBackgroundMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_settings_background_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAPSETTINGSLAYER: {
        if ("layout/item_map_settings_layer_0".equals(tag)) {
          return new ItemMapSettingsLayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_settings_layer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAPSETTINGSSPECIES: {
        if ("layout/item_map_settings_species_0".equals(tag)) {
          return new ItemMapSettingsSpeciesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_settings_species is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLACE: {
        if ("layout/item_place_0".equals(tag)) {
          return new ItemPlaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_place is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOSTGROUP: {
        if ("layout/item_post_group_0".equals(tag)) {
          return new ItemPostGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_post_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCANRESULT: {
        if ("layout/item_scan_result_0".equals(tag)) {
          return new ItemScanResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scan_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMPLEHEADER: {
        if ("layout/item_simple_header_0".equals(tag)) {
          return new ItemSimpleHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_simple_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPECIESPICKER: {
        if ("layout/item_species_picker_0".equals(tag)) {
          return new ItemSpeciesPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_species_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPECIESPICKERCLASSES: {
        if ("layout/item_species_picker_classes_0".equals(tag)) {
          return new ItemSpeciesPickerClassesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_species_picker_classes is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPECIESPICKERSELECTABLE: {
        if ("layout/item_species_picker_selectable_0".equals(tag)) {
          return new ItemSpeciesPickerSelectableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_species_picker_selectable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPECIESREGISTRATION: {
        if ("layout/item_species_registration_0".equals(tag)) {
          return new ItemSpeciesRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_species_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPECIESSIMPLECARD: {
        if ("layout/item_species_simple_card_0".equals(tag)) {
          return new ItemSpeciesSimpleCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_species_simple_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSER: {
        if ("layout/item_user_0".equals(tag)) {
          return new ItemUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERCOMMUNITYGROUP: {
        if ("layout/item_user_community_group_0".equals(tag)) {
          return new ItemUserCommunityGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_community_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERMANAGE: {
        if ("layout/item_user_manage_0".equals(tag)) {
          return new ItemUserManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERMANAGEREQUEST: {
        if ("layout/item_user_manage_request_0".equals(tag)) {
          return new ItemUserManageRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_manage_request is invalid. Received: " + tag);
      }
      // main_activity is matched the same way as the fragment and item layouts. Nothing in this
      // mapper treats activity layouts differently from any other.
      case  LAYOUT_MAINACTIVITY: {
        if ("layout/main_activity_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPFRAGMENT: {
        if ("layout/map_fragment_0".equals(tag)) {
          return new MapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPSETTINGSLAYERSFRAGMENT: {
        if ("layout/map_settings_layers_fragment_0".equals(tag)) {
          return new MapSettingsLayersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_settings_layers_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPSETTINGSSPECIESFRAGMENT: {
        if ("layout/map_settings_species_fragment_0".equals(tag)) {
          return new MapSettingsSpeciesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_settings_species_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONSFRAGMENT: {
        if ("layout/notifications_fragment_0".equals(tag)) {
          return new NotificationsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notifications_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTCOMMENTSBOTTOMSHEET: {
        if ("layout/post_comments_bottom_sheet_0".equals(tag)) {
          return new PostCommentsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_comments_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECATCHESMAPFRAGMENT: {
        if ("layout/profile_catches_map_fragment_0".equals(tag)) {
          return new ProfileCatchesMapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_catches_map_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEEDITBOTTOMSHEET: {
        if ("layout/profile_edit_bottom_sheet_0".equals(tag)) {
          return new ProfileEditBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_edit_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEFISHINGSPOTSMAPFRAGMENT: {
        if ("layout/profile_fishing_spots_map_fragment_0".equals(tag)) {
          return new ProfileFishingSpotsMapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_fishing_spots_map_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEFRAGMENT: {
        if ("layout/profile_fragment_0".equals(tag)) {
          return new ProfileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABACHIVMENTSFRAGMENT: {
        if ("layout/profile_tab_achivments_fragment_0".equals(tag)) {
          return new ProfileTabAchivmentsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_achivments_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABCATCHESFRAGMENT: {
        if ("layout/profile_tab_catches_fragment_0".equals(tag)) {
          return new ProfileTabCatchesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_catches_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABCONTESTSFRAGMENT: {
        if ("layout/profile_tab_contests_fragment_0".equals(tag)) {
          return new ProfileTabContestsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_contests_fragment is invalid. Received: " + tag);
      }
      // Id 100 is the last one routed here; id 101 goes to internalGetViewDataBinding2.
      case  LAYOUT_PROFILETABGROUPSFRAGMENT: {
        if ("layout/profile_tab_groups_fragment_0".equals(tag)) {
          return new ProfileTabGroupsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_groups_fragment is invalid. Received: " + tag);
      }
    }
    // Returned only for an id outside this block's cases, which getDataBinder does not send for
    // ids 51 to 100.
    return null;
  }

  /**
   * Handles internal ids 101 to 112, the last twelve layouts, with the same tag check and
   * exception as the other two helpers. Because blocks are 50 wide, ids up to 150 would still be
   * routed to this method by getDataBinder.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case returns or throws, so the switch is left only for an id with no case here.
    switch(internalId) {
      case  LAYOUT_PROFILETABSPOTSFRAGMENT: {
        if ("layout/profile_tab_spots_fragment_0".equals(tag)) {
          return new ProfileTabSpotsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_spots_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PUBLICPROFILEFRAGMENT: {
        if ("layout/public_profile_fragment_0".equals(tag)) {
          return new PublicProfileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for public_profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANFRAGMENT: {
        if ("layout/scan_fragment_0".equals(tag)) {
          return new ScanFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_fragment is invalid. Received: " + tag);
      }
      // "layout/scan_fragment2_0" and "layout/scan_fragment_0" differ only by the "2", and exact
      // equality keeps a view of one from being bound as the other.
      case  LAYOUT_SCANFRAGMENT2: {
        if ("layout/scan_fragment2_0".equals(tag)) {
          return new ScanFragment2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_fragment2 is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANINCLUDEMISSINGMODULE: {
        if ("layout/scan_include_missing_module_0".equals(tag)) {
          return new ScanIncludeMissingModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_include_missing_module is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANMANUALFRAGMENT: {
        if ("layout/scan_manual_fragment_0".equals(tag)) {
          return new ScanManualFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_manual_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANPROCESSFRAGMENT: {
        if ("layout/scan_process_fragment_0".equals(tag)) {
          return new ScanProcessFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_process_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANRESULTFRAGMENT: {
        if ("layout/scan_result_fragment_0".equals(tag)) {
          return new ScanResultFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_result_fragment is invalid. Received: " + tag);
      }
      // This layout accepts two tags. The landscape tag is tested first and builds
      // ScanSharedCameraFragmentBindingLandImpl, and the portrait tag builds
      // ScanSharedCameraFragmentBindingImpl. Only a tag matching neither string reaches the
      // exception.
      case  LAYOUT_SCANSHAREDCAMERAFRAGMENT: {
        // The "layout-land/" prefix marks a view inflated from the landscape resource folder. It
        // is the only expected tag in this class that does not begin with "layout/".
        if ("layout-land/scan_shared_camera_fragment_0".equals(tag)) {
          return new ScanSharedCameraFragmentBindingLandImpl(component, view);
        }
        if ("layout/scan_shared_camera_fragment_0".equals(tag)) {
          return new ScanSharedCameraFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_shared_camera_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SPECIESDETAILSFRAGMENT: {
        if ("layout/species_details_fragment_0".equals(tag)) {
          return new SpeciesDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for species_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SPECIESRESOURCESFRAGMENT: {
        if ("layout/species_resources_fragment_0".equals(tag)) {
          return new SpeciesResourcesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for species_resources_fragment is invalid. Received: " + tag);
      }
      // Id 112 is the last internal id and closes block 2.
      case  LAYOUT_VIEWPROGRESS: {
        if ("layout/view_progress_0".equals(tag)) {
          return new ViewProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progress is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case here, which does not occur for ids 101 to 112.
    return null;
  }

  /**
   * Entry point for a single root view. Worked example: for R.layout.item_catch the table gives
   * 54, and (54 - 1) / 50 = 1, so internalGetViewDataBinding1 checks the tag against
   * "layout/item_catch_0" and returns a new ItemCatchBindingImpl. A resource id not in the table
   * returns null without reading the view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for any resource id that the static block did not add.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so 0 means unknown and the method skips straight to returning null.
    if(internalId > 0) {
      // The binding class is chosen by this tag as well as by the layout id, so the root view must
      // still carry the tag it was inflated with. A view whose tag has been replaced leads to
      // IllegalArgumentException in the helper.
      Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException, while a tag that is present but
        // unexpected gets the IllegalArgumentException thrown inside the helpers.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the 50-wide block: ids 1 to 50 give 0, 51 to 100 give 1, and 101 to
      // 112 give 2. Subtracting 1 first keeps id 50 in block 0, since (50 - 1) / 50 = 0, whereas
      // 50 / 50 would send it to block 1, where it has no case.
      switch((internalId - 1) / 50) {
        // Each branch returns the helper's result directly, including a null from a helper, so
        // nothing after the switch runs for a known id.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
      }
    }
    // Reached for resource ids missing from the table, and for a block number with no branch,
    // which does not arise for ids 1 to 112.
    return null;
  }

  /**
   * Variant for a binding built from several root views. Only ar_overlay is accepted. Any other
   * known layout, once views[0] has a non-null tag, returns null, and an unknown resource id
   * returns null as well.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is within bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same table lookup as in the single-view overload, with 0 for an unknown resource
    // id.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is checked. The remaining views are handed to the binding
      // constructor without any inspection here.
      Object tag = views[0].getTag();
      if(tag == null) {
        // Same RuntimeException as the single-view path when views[0] carries no tag. This happens
        // before the layout id is matched, so it also applies to layouts other than ar_overlay.
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the internal id directly rather than on a block number, because only one
      // layout, ar_overlay with id 2, has a case here.
      switch(internalId) {
        case  LAYOUT_AROVERLAY: {
          if ("layout/ar_overlay_0".equals(tag)) {
            // The whole array goes to the constructor, the same constructor the single-view path
            // reaches with a one-element array.
            return new ArOverlayBindingImpl(component, views);
          }
          // The message matches the one thrown for ar_overlay in internalGetViewDataBinding0, so
          // both paths report a wrong tag the same way.
          throw new IllegalArgumentException("The tag for ar_overlay is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown resource ids and for every known layout except ar_overlay.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. It returns 0 for a null tag or for a
   * tag the map does not hold. Worked example: "layout/item_catch_0" gives R.layout.item_catch,
   * which getDataBinder then turns into internal id 54. Both tags of scan_shared_camera_fragment
   * give the same resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static block. The JVM
    // initializes it once, on that first use, so the 113-entry map is built when getLayoutId is
    // first called rather than when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is mapped to 0 before
    // the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a numeric id in InnerBrLookup, or null for any id outside 0 to 40,
   * which is SparseArray.get's default. Example: 16 gives "item" and 39 gives "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, this first read runs InnerBrLookup's static block, so the table is filled
    // on the first call.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The result is returned without a fallback, so callers must expect null for an unregistered
    // id.
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one newly created mapper from
   * androidx.databinding.library.baseAdapters. Nothing here caches either object, so each call
   * allocates both.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the id-to-name table for convertBrIdToString in its own nested class, so the table is
   * filled only when first read.
   */
  private static class InnerBrLookup {
    /**
     * 41 slots for ids 0 through 40. The puts below use every id in that range, so each one of
     * them has a name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      // Id 0 maps to "_all". The named entries that follow start at 1.
      sKeys.put(0, "_all");
      // From id 1 on, the names are in alphabetical order, so adding a name in the middle would
      // renumber every later id.
      sKeys.put(1, "actor");
      sKeys.put(2, "adapter");
      sKeys.put(3, "admin");
      sKeys.put(4, "callback");
      sKeys.put(5, "comment");
      sKeys.put(6, "contest");
      sKeys.put(7, "contestViewModel");
      sKeys.put(8, "countrySpecificInfo");
      sKeys.put(9, "feed");
      sKeys.put(10, "group");
      sKeys.put(11, "groups");
      sKeys.put(12, "hint");
      sKeys.put(13, "icon");
      sKeys.put(14, "isPostContest");
      sKeys.put(15, "isPostToSet");
      sKeys.put(16, "item");
      sKeys.put(17, "leaderboard");
      sKeys.put(18, "length");
      sKeys.put(19, "mainViewModel");
      sKeys.put(20, "minMax");
      sKeys.put(21, "name");
      sKeys.put(22, "onEditClicked");
      sKeys.put(23, "onMenuClickListener");
      sKeys.put(24, "place");
      sKeys.put(25, "post");
      sKeys.put(26, "profileViewModel");
      sKeys.put(27, "progression");
      sKeys.put(28, "responseState");
      sKeys.put(29, "scanViewModel");
      sKeys.put(30, "sectionedItem");
      sKeys.put(31, "species");
      sKeys.put(32, "spot");
      sKeys.put(33, "spots");
      sKeys.put(34, "subtitle");
      sKeys.put(35, "suffix");
      sKeys.put(36, "title");
      sKeys.put(37, "user");
      sKeys.put(38, "users");
      sKeys.put(39, "viewModel");
      // 40 is the highest id, so convertBrIdToString(41) or any larger id returns null.
      sKeys.put(40, "weight");
    }
  }

  /**
   * Maps tag strings to layout resource ids and is read only by getLayoutId. Like InnerBrLookup,
   * it is filled on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 113 fits 113 keys: one per layout plus the extra landscape tag of
     * scan_shared_camera_fragment.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(113);

    static {
      // Each key is "layout/", the layout name and "_0", the same string the helpers compare the
      // root view's tag against. As a result getLayoutId and getDataBinder agree on every tag.
      sKeys.put("layout/account_fragment_0", no.melbetra.app.R.layout.account_fragment);
      sKeys.put("layout/ar_overlay_0", no.melbetra.app.R.layout.ar_overlay);
      sKeys.put("layout/auth_activity_0", no.melbetra.app.R.layout.auth_activity);
      sKeys.put("layout/auth_forgot_password_fragment_0", no.melbetra.app.R.layout.auth_forgot_password_fragment);
      sKeys.put("layout/auth_sign_in_fragment_0", no.melbetra.app.R.layout.auth_sign_in_fragment);
      sKeys.put("layout/auth_sign_up_fragment_0", no.melbetra.app.R.layout.auth_sign_up_fragment);
      sKeys.put("layout/auth_welcome_fragment_0", no.melbetra.app.R.layout.auth_welcome_fragment);
      sKeys.put("layout/bottom_sheet_catch_created_0", no.melbetra.app.R.layout.bottom_sheet_catch_created);
      sKeys.put("layout/bottom_sheet_catch_created_share_0", no.melbetra.app.R.layout.bottom_sheet_catch_created_share);
      sKeys.put("layout/bottom_sheet_catch_picker_0", no.melbetra.app.R.layout.bottom_sheet_catch_picker);
      sKeys.put("layout/bottom_sheet_catch_registered_0", no.melbetra.app.R.layout.bottom_sheet_catch_registered);
      sKeys.put("layout/bottom_sheet_community_contest_details_0", no.melbetra.app.R.layout.bottom_sheet_community_contest_details);
      sKeys.put("layout/bottom_sheet_community_group_details_0", no.melbetra.app.R.layout.bottom_sheet_community_group_details);
      sKeys.put("layout/bottom_sheet_contest_classes_picker_0", no.melbetra.app.R.layout.bottom_sheet_contest_classes_picker);
      sKeys.put("layout/bottom_sheet_map_settings_0", no.melbetra.app.R.layout.bottom_sheet_map_settings);
      sKeys.put("layout/bottom_sheet_select_camera_gallery_0", no.melbetra.app.R.layout.bottom_sheet_select_camera_gallery);
      sKeys.put("layout/bottom_sheet_specie_picker_0", no.melbetra.app.R.layout.bottom_sheet_specie_picker);
      sKeys.put("layout/bottom_sheet_species_details_0", no.melbetra.app.R.layout.bottom_sheet_species_details);
      sKeys.put("layout/bottom_sheet_species_details_muliple_0", no.melbetra.app.R.layout.bottom_sheet_species_details_muliple);
      sKeys.put("layout/bottom_sheet_species_simple_details_0", no.melbetra.app.R.layout.bottom_sheet_species_simple_details);
      sKeys.put("layout/catch_details_fragment_0", no.melbetra.app.R.layout.catch_details_fragment);
      sKeys.put("layout/community_contest_details_fragment_0", no.melbetra.app.R.layout.community_contest_details_fragment);
      sKeys.put("layout/community_contest_details_tab_leaderboard_fragment_0", no.melbetra.app.R.layout.community_contest_details_tab_leaderboard_fragment);
      sKeys.put("layout/community_contest_edit_fragment_0", no.melbetra.app.R.layout.community_contest_edit_fragment);
      sKeys.put("layout/community_contest_registration_create_fragment_0", no.melbetra.app.R.layout.community_contest_registration_create_fragment);
      sKeys.put("layout/community_fragment_0", no.melbetra.app.R.layout.community_fragment);
      sKeys.put("layout/community_group_details_admin_drawer_header_0", no.melbetra.app.R.layout.community_group_details_admin_drawer_header);
      sKeys.put("layout/community_group_details_fragment_0", no.melbetra.app.R.layout.community_group_details_fragment);
      sKeys.put("layout/community_group_details_tab_contest_registrations_fragment_0", no.melbetra.app.R.layout.community_group_details_tab_contest_registrations_fragment);
      sKeys.put("layout/community_group_details_tab_contests_fragment_0", no.melbetra.app.R.layout.community_group_details_tab_contests_fragment);
      sKeys.put("layout/community_group_details_tab_leaderboard_fragment_0", no.melbetra.app.R.layout.community_group_details_tab_leaderboard_fragment);
      sKeys.put("layout/community_group_details_tab_manage_fragment_0", no.melbetra.app.R.layout.community_group_details_tab_manage_fragment);
      sKeys.put("layout/community_group_details_tab_members_fragment_0", no.melbetra.app.R.layout.community_group_details_tab_members_fragment);
      sKeys.put("layout/community_group_details_tab_posts_fragment_0", no.melbetra.app.R.layout.community_group_details_tab_posts_fragment);
      sKeys.put("layout/community_group_edit_fragment_0", no.melbetra.app.R.layout.community_group_edit_fragment);
      sKeys.put("layout/community_group_manage_user_requests_fragment_0", no.melbetra.app.R.layout.community_group_manage_user_requests_fragment);
      sKeys.put("layout/community_group_manage_users_fragment_0", no.melbetra.app.R.layout.community_group_manage_users_fragment);
      sKeys.put("layout/community_group_manage_users_list_fragment_0", no.melbetra.app.R.layout.community_group_manage_users_list_fragment);
      sKeys.put("layout/community_post_create_fragment_0", no.melbetra.app.R.layout.community_post_create_fragment);
      sKeys.put("layout/community_tab_contests_fragment_0", no.melbetra.app.R.layout.community_tab_contests_fragment);
      sKeys.put("layout/community_tab_discover_fragment_0", no.melbetra.app.R.layout.community_tab_discover_fragment);
      sKeys.put("layout/community_tab_feed_fragment_0", no.melbetra.app.R.layout.community_tab_feed_fragment);
      sKeys.put("layout/community_tab_groups_fragment_0", no.melbetra.app.R.layout.community_tab_groups_fragment);
      sKeys.put("layout/community_tab_leaderboard_fragment_0", no.melbetra.app.R.layout.community_tab_leaderboard_fragment);
      sKeys.put("layout/dialog_input_0", no.melbetra.app.R.layout.dialog_input);
      sKeys.put("layout/dialog_map_location_picker_0", no.melbetra.app.R.layout.dialog_map_location_picker);
      sKeys.put("layout/include_community_group_details_admin_0", no.melbetra.app.R.layout.include_community_group_details_admin);
      sKeys.put("layout/include_community_group_details_admin_fragment_0", no.melbetra.app.R.layout.include_community_group_details_admin_fragment);
      sKeys.put("layout/include_community_group_details_common_0", no.melbetra.app.R.layout.include_community_group_details_common);
      sKeys.put("layout/include_community_group_details_member_fragment_0", no.melbetra.app.R.layout.include_community_group_details_member_fragment);
      sKeys.put("layout/include_group_users_summary_0", no.melbetra.app.R.layout.include_group_users_summary);
      sKeys.put("layout/include_scan_result_control_0", no.melbetra.app.R.layout.include_scan_result_control);
      sKeys.put("layout/item_achievement_0", no.melbetra.app.R.layout.item_achievement);
      sKeys.put("layout/item_catch_0", no.melbetra.app.R.layout.item_catch);
      sKeys.put("layout/item_catch_picker_0", no.melbetra.app.R.layout.item_catch_picker);
      sKeys.put("layout/item_comment_0", no.melbetra.app.R.layout.item_comment);
      sKeys.put("layout/item_community_contest_0", no.melbetra.app.R.layout.item_community_contest);
      sKeys.put("layout/item_community_contest_class_species_0", no.melbetra.app.R.layout.item_community_contest_class_species);
      sKeys.put("layout/item_community_contest_registration_0", no.melbetra.app.R.layout.item_community_contest_registration);
      sKeys.put("layout/item_community_group_0", no.melbetra.app.R.layout.item_community_group);
      sKeys.put("layout/item_feed_0", no.melbetra.app.R.layout.item_feed);
      // This pair of keys, item_feed_group and item_feed_groups, maps to two distinct resource
      // ids. A HashMap lookup needs the full string, so neither key shadows the other.
      sKeys.put("layout/item_feed_group_0", no.melbetra.app.R.layout.item_feed_group);
      sKeys.put("layout/item_feed_groups_0", no.melbetra.app.R.layout.item_feed_groups);
      sKeys.put("layout/item_feed_owner_0", no.melbetra.app.R.layout.item_feed_owner);
      sKeys.put("layout/item_feed_user_0", no.melbetra.app.R.layout.item_feed_user);
      sKeys.put("layout/item_feed_users_0", no.melbetra.app.R.layout.item_feed_users);
      sKeys.put("layout/item_fishing_spot_0", no.melbetra.app.R.layout.item_fishing_spot);
      sKeys.put("layout/item_group_share_0", no.melbetra.app.R.layout.item_group_share);
      sKeys.put("layout/item_leaderboard_0", no.melbetra.app.R.layout.item_leaderboard);
      sKeys.put("layout/item_leaderboard_community_group_0", no.melbetra.app.R.layout.item_leaderboard_community_group);
      sKeys.put("layout/item_map_settings_background_map_0", no.melbetra.app.R.layout.item_map_settings_background_map);
      sKeys.put("layout/item_map_settings_layer_0", no.melbetra.app.R.layout.item_map_settings_layer);
      sKeys.put("layout/item_map_settings_species_0", no.melbetra.app.R.layout.item_map_settings_species);
      sKeys.put("layout/item_place_0", no.melbetra.app.R.layout.item_place);
      sKeys.put("layout/item_post_group_0", no.melbetra.app.R.layout.item_post_group);
      sKeys.put("layout/item_scan_result_0", no.melbetra.app.R.layout.item_scan_result);
      sKeys.put("layout/item_simple_header_0", no.melbetra.app.R.layout.item_simple_header);
      sKeys.put("layout/item_species_picker_0", no.melbetra.app.R.layout.item_species_picker);
      sKeys.put("layout/item_species_picker_classes_0", no.melbetra.app.R.layout.item_species_picker_classes);
      sKeys.put("layout/item_species_picker_selectable_0", no.melbetra.app.R.layout.item_species_picker_selectable);
      sKeys.put("layout/item_species_registration_0", no.melbetra.app.R.layout.item_species_registration);
      sKeys.put("layout/item_species_simple_card_0", no.melbetra.app.R.layout.item_species_simple_card);
      sKeys.put("layout/item_user_0", no.melbetra.app.R.layout.item_user);
      sKeys.put("layout/item_user_community_group_0", no.melbetra.app.R.layout.item_user_community_group);
      sKeys.put("layout/item_user_manage_0", no.melbetra.app.R.layout.item_user_manage);
      sKeys.put("layout/item_user_manage_request_0", no.melbetra.app.R.layout.item_user_manage_request);
      sKeys.put("layout/main_activity_0", no.melbetra.app.R.layout.main_activity);
      sKeys.put("layout/map_fragment_0", no.melbetra.app.R.layout.map_fragment);
      sKeys.put("layout/map_settings_layers_fragment_0", no.melbetra.app.R.layout.map_settings_layers_fragment);
      sKeys.put("layout/map_settings_species_fragment_0", no.melbetra.app.R.layout.map_settings_species_fragment);
      sKeys.put("layout/notifications_fragment_0", no.melbetra.app.R.layout.notifications_fragment);
      sKeys.put("layout/post_comments_bottom_sheet_0", no.melbetra.app.R.layout.post_comments_bottom_sheet);
      sKeys.put("layout/profile_catches_map_fragment_0", no.melbetra.app.R.layout.profile_catches_map_fragment);
      sKeys.put("layout/profile_edit_bottom_sheet_0", no.melbetra.app.R.layout.profile_edit_bottom_sheet);
      sKeys.put("layout/profile_fishing_spots_map_fragment_0", no.melbetra.app.R.layout.profile_fishing_spots_map_fragment);
      sKeys.put("layout/profile_fragment_0", no.melbetra.app.R.layout.profile_fragment);
      sKeys.put("layout/profile_tab_achivments_fragment_0", no.melbetra.app.R.layout.profile_tab_achivments_fragment);
      sKeys.put("layout/profile_tab_catches_fragment_0", no.melbetra.app.R.layout.profile_tab_catches_fragment);
      sKeys.put("layout/profile_tab_contests_fragment_0", no.melbetra.app.R.layout.profile_tab_contests_fragment);
      sKeys.put("layout/profile_tab_groups_fragment_0", no.melbetra.app.R.layout.profile_tab_groups_fragment);
      sKeys.put("layout/profile_tab_spots_fragment_0", no.melbetra.app.R.layout.profile_tab_spots_fragment);
      sKeys.put("layout/public_profile_fragment_0", no.melbetra.app.R.layout.public_profile_fragment);
      sKeys.put("layout/scan_fragment_0", no.melbetra.app.R.layout.scan_fragment);
      // The "2" in "scan_fragment2" sits before the "_0" suffix, so this key differs from
      // scan_fragment's key and returns its own resource id.
      sKeys.put("layout/scan_fragment2_0", no.melbetra.app.R.layout.scan_fragment2);
      sKeys.put("layout/scan_include_missing_module_0", no.melbetra.app.R.layout.scan_include_missing_module);
      sKeys.put("layout/scan_manual_fragment_0", no.melbetra.app.R.layout.scan_manual_fragment);
      sKeys.put("layout/scan_process_fragment_0", no.melbetra.app.R.layout.scan_process_fragment);
      sKeys.put("layout/scan_result_fragment_0", no.melbetra.app.R.layout.scan_result_fragment);
      // Two keys map to the same resource id here. getLayoutId therefore cannot tell a caller
      // which variant a tag came from; only the tag check in internalGetViewDataBinding2 does.
      sKeys.put("layout-land/scan_shared_camera_fragment_0", no.melbetra.app.R.layout.scan_shared_camera_fragment);
      // The portrait key for the same layout. It returns the value the landscape key above
      // returns, so the map holds 113 keys but only 112 distinct values.
      sKeys.put("layout/scan_shared_camera_fragment_0", no.melbetra.app.R.layout.scan_shared_camera_fragment);
      sKeys.put("layout/species_details_fragment_0", no.melbetra.app.R.layout.species_details_fragment);
      sKeys.put("layout/species_resources_fragment_0", no.melbetra.app.R.layout.species_resources_fragment);
      // This is the last key. Every layout in INTERNAL_LAYOUT_ID_LOOKUP has at least one tag here,
      // so getLayoutId finds every tag that getDataBinder accepts.
      sKeys.put("layout/view_progress_0", no.melbetra.app.R.layout.view_progress);
    }
  }
}
