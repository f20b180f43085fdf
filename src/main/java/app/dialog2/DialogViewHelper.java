/*
 * Applies the SDK switch flags held in SDKSettings to views in the login dialog. controlKFSwitch
 * decodes an integer into those flags, and isShowLogo and isShowUserPro later read them to hide
 * views, so the switches must be decoded before the dialog helpers run.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;

/**
 * 给Dialog提供帮助的2次对话框处理类
 */
public class DialogViewHelper{
	
	/**
	 * 控制程序中的Logo是否显示
	 * @param loginDialog 登录窗口
	 */
	public static void isShowLogo(Dialog loginDialog, Context context){
		
		// The view id is looked up by resource name at run time, so a layout without iv_logo
		// yields null and is skipped below.
		ImageView ivShowLogo = (ImageView) loginDialog.findViewById(ResourceUtil.getId(context, "iv_logo"));

		if(ivShowLogo != null){
			if(!SDKSettings.isShowLogo){
				// INVISIBLE hides the logo but keeps its space in the layout.
				ivShowLogo.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
	/**
	 * 程序开关控制
	 */
	public static void controlKFSwitch(int switches) {
		
		// Bits are read from the least significant end. For example, 5 gives "101": bit 0 turns on
		// email, bit 1 is skipped and bit 2 turns on customer service. Bits past 3 are ignored,
		// and a 0 bit leaves its flag as it was.
		String binaryStr = Integer.toBinaryString(switches);
		for (int bit = 0; bit < binaryStr.length(); bit++) {

			String curBit = binaryStr.substring(binaryStr.length() - bit - 1, binaryStr.length() - bit);
			switch (bit) {
			case 0:// 邮箱
				if (curBit.equals("1")) {// 1为开
					SDKSettings.isShowEmail = true;
				}
				break;
			case 1:// 用户协议

				if (curBit.equals("1")) {// 1为开
					SDKSettings.isShowUserPro = true;
				}

				break;
			case 2:// 客服

				if (curBit.equals("1")) {// 1为开
					SDKSettings.isShowKF = true;
				}

				break;
			case 3:// logo

				if (curBit.equals("1")) {// 1为开
					SDKSettings.isShowLogo = true;
				}

				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 控制程序中的用户协议是否显示
	 * @param loginDialog 登录窗口
	 */
	public static void isShowUserPro(Dialog loginDialog, Context context){

		if(!SDKSettings.isShowUserPro){
			RelativeLayout linRegisterAgree = (RelativeLayout) loginDialog.findViewById(ResourceUtil.getId(context, "rl_register_agree"));
			linRegisterAgree.setVisibility(View.INVISIBLE);
		}
		
	}
}
