/*
 * Constant aliases of the generated R string ids for the POS error messages: one per numbered
 * message plus MSG_DEFAULT. The values are resource ids, not the error numbers. Read them only
 * through these names and never store or compare the raw values, since generated ids can differ
 * between builds.
 */
package resources;

import com.ralvetro.slidergame.R;

/**
 * String ids of the POS error messages (res/values/pos.xml), read by ErrorMessageReader.
 */
public class StringIds {
	/**
	 * Each constant's number matches its resource name's suffix, e.g. MSG_600 refers to
	 * pos_msg_600.
	 */
	public static final int MSG_600 = R.string.pos_msg_600;
	public static final int MSG_601 = R.string.pos_msg_601;
	public static final int MSG_602 = R.string.pos_msg_602;
	public static final int MSG_605 = R.string.pos_msg_605;
	public static final int MSG_608 = R.string.pos_msg_608;
	public static final int MSG_609 = R.string.pos_msg_609;
	public static final int MSG_610 = R.string.pos_msg_610;
	public static final int MSG_613 = R.string.pos_msg_613;
	public static final int MSG_616 = R.string.pos_msg_616;
	public static final int MSG_617 = R.string.pos_msg_617;
	public static final int MSG_635 = R.string.pos_msg_635;
	public static final int MSG_655 = R.string.pos_msg_655;
	public static final int MSG_660 = R.string.pos_msg_660;
	public static final int MSG_663 = R.string.pos_msg_663;
	public static final int MSG_675 = R.string.pos_msg_675;
	public static final int MSG_676 = R.string.pos_msg_676;
	public static final int MSG_693 = R.string.pos_msg_693;
	public static final int MSG_694 = R.string.pos_msg_694;
	public static final int MSG_695 = R.string.pos_msg_695;
	public static final int MSG_696 = R.string.pos_msg_696;
	public static final int MSG_DEFAULT = R.string.pos_msg_default;
}
