/*
 * Maps a numeric error code to a localized message string read from the given activity's
 * resources. Several codes share one message, and any code without its own case falls back to the
 * default message, so an unknown code still yields a resource string.
 */
package com.pos.gvc.gvclibrary;

import android.app.Activity;

import resources.StringIds;

public class ErrorMessageReader {

    /**
     * Every branch reads its string through activity.getResources(), so activity must be non-null;
     * the switch only chooses which string id is read.
     */
    public static String getErrorMessage(int errorCode, Activity activity) {

        switch (errorCode) {

            case 613:
                return activity.getResources().getString(StringIds.MSG_613);

            case 635:
                return activity.getResources().getString(StringIds.MSG_635);

            case 655:
                return activity.getResources().getString(StringIds.MSG_655);

            case 600:
                return activity.getResources().getString(StringIds.MSG_600);

            case 603:
                return activity.getResources().getString(StringIds.MSG_605);

            case 601:
                return activity.getResources().getString(StringIds.MSG_601);

            case 602:
                return activity.getResources().getString(StringIds.MSG_602);

            case 605:
            case 607:
                return activity.getResources().getString(StringIds.MSG_605);

            case 617:
                return activity.getResources().getString(StringIds.MSG_617);

            case 616:
                return activity.getResources().getString(StringIds.MSG_616);

            // Codes 661 to 669, except 663 which has its own case, all resolve to the same message
            // as 601.
            case 661:
            case 662:
            case 664:
            case 665:
            case 666:
            case 667:
            case 668:
            case 669:
                return activity.getResources().getString(StringIds.MSG_601);

            case 663:
                return activity.getResources().getString(StringIds.MSG_663);

            case 675:
                return activity.getResources().getString(StringIds.MSG_675);

            // Four codes from separate ranges share one message; 690 further down likewise reuses
            // the 675 message.
            case 677:
            case 676:
            case 606:
            case 611:
                return activity.getResources().getString(StringIds.MSG_676);

            case 660:
                return activity.getResources().getString(StringIds.MSG_660);

            case 693:
                return activity.getResources().getString(StringIds.MSG_693);

            case 695:
                return activity.getResources().getString(StringIds.MSG_695);

            case 694:
                return activity.getResources().getString(StringIds.MSG_694);

            case 696:
            case 678:
                return activity.getResources().getString(StringIds.MSG_696);

            case 609:
                return activity.getResources().getString(StringIds.MSG_609);

            case 608:
                return activity.getResources().getString(StringIds.MSG_608);

            case 690:
                return activity.getResources().getString(StringIds.MSG_675);

            case 610:
                return activity.getResources().getString(StringIds.MSG_610);

            // Any code not listed, including 0 or negative values, gets the default message.
            default:
                return activity.getResources().getString(StringIds.MSG_DEFAULT);
        }

    }

    /**
     * Alias of getErrorMessage; the login and profile failure paths in this package call it by
     * this name.
     */
    public static String getMessage(int code, Activity activity) {
        return getErrorMessage(code, activity);
    }

}
