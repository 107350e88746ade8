/*
 * Integer ids for the names layouts bind, numbered 1 to 40 in alphabetical order of the name,
 * after _all at 0. Bindings compare these raw numbers in setVariable, so the values here and the
 * literals in the bindings must agree: BottomSheetCommunityGroupDetailsBindingImpl takes 10 as
 * group, 23 as onMenuClickListener and 36 as title.
 */
package no.melbetra.app;

/**
 * Binding variable ids of this module, as DataBinderMapperImpl.InnerBrLookup names them (0 to 40).
 */
public class BR {
  /**
   * Data binding treats id 0 as every property at once: notifyPropertyChanged(_all) makes
   * listeners refresh all bound values rather than one.
   */
  public static final int _all = 0;

  public static final int actor = 1;

  public static final int adapter = 2;

  public static final int admin = 3;

  public static final int callback = 4;

  public static final int comment = 5;

  public static final int contest = 6;

  public static final int contestViewModel = 7;

  public static final int countrySpecificInfo = 8;

  public static final int feed = 9;

  public static final int group = 10;

  public static final int groups = 11;

  public static final int hint = 12;

  public static final int icon = 13;

  public static final int isPostContest = 14;

  public static final int isPostToSet = 15;

  public static final int item = 16;

  public static final int leaderboard = 17;

  public static final int length = 18;

  public static final int mainViewModel = 19;

  public static final int minMax = 20;

  public static final int name = 21;

  public static final int onEditClicked = 22;

  public static final int onMenuClickListener = 23;

  public static final int place = 24;

  public static final int post = 25;

  public static final int profileViewModel = 26;

  public static final int progression = 27;

  public static final int responseState = 28;

  public static final int scanViewModel = 29;

  public static final int sectionedItem = 30;

  public static final int species = 31;

  public static final int spot = 32;

  public static final int spots = 33;

  public static final int subtitle = 34;

  public static final int suffix = 35;

  public static final int title = 36;

  public static final int user = 37;

  public static final int users = 38;

  public static final int viewModel = 39;

  public static final int weight = 40;
}
