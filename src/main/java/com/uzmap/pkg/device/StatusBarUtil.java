package com.uzmap.pkg.device;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.uzmap.pkg.uzcore.CoreContext;
import com.uzmap.pkg.uzcore.external.ExternalBridge;
import com.uzmap.pkg.uzcore.external.KeyboardAssist;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Static helpers that adjust an activity's window: background, status bar color and icon shade,
 * immersive layout, full screen, keep-screen-on and screenshot blocking. Color and icon changes
 * branch on API level. For dark status bar icons they also branch on the device maker, using
 * reflection on vendor window fields for two makers. enableImmersive sets the shared translucent
 * flag. From then on, setFullScreen leaves keyboard handling alone, because enableImmersive has
 * already applied the fullscreen keyboard mode.
 */
public final class StatusBarUtil {

	final static int sdkVersion = Build.VERSION.SDK_INT;

	static boolean translucent = false;

	/**
	 * Lowercased once at class load; empty when the platform reports none.
	 */
	static final String manufacturer;

	static {
		String m = Build.MANUFACTURER;
		manufacturer = m != null ? m.toLowerCase() : "";
	}

	/**
	 * Clearing the root background is posted to the UI thread, while the window changes above it
	 * run on the calling thread.
	 */
	public static void prepareWindow(final Activity activity) {

	    final Window window = activity.getWindow();

		if (CoreContext.getInstance().isTransparentBackground()) {
		    //使窗口背景为透明色
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		
		if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
		    //用黑色作为状态栏颜色
			window.setStatusBarColor(Color.BLACK);
		}

        final View rootView = window.getDecorView().getRootView();
        if (rootView.getBackground() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //清除根布局背景
                    ExternalBridge.setBackground(rootView, null);
                }
            });
		}
	}

	/**
	 * A color of -1 skips the color change. stateMark true requests dark status bar icons, via the
	 * vendor hook on those two makers or the light-status-bar flag on API 23 and later. false
	 * leaves the icon shade untouched.
	 */
	private static void applyStatusBarColor(Activity activity, int color, boolean stateMark) {
		Window window = activity.getWindow();
		if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP && -1 != color) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}

		if (stateMark && sdkVersion >= Build.VERSION_CODES.KITKAT) {
			if (isMiui()) {
				setMiuiDarkIcon(window, stateMark);
			} else if (isMeizu()) {
				setMeizuDarkIcon(window, stateMark);
			}  else if (sdkVersion >= Build.VERSION_CODES.M) {
				window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} 
		}
	}

	private static void applyKeyboardMode(Activity activity, boolean fullscreen) {
		Window window = activity.getWindow();
		// Windows already in pan mode keep their own handling. SOFT_INPUT_ADJUST_NOTHING shares
		// this bit, so it also returns here.
		if ((window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) != 0) {
			return;
		}

		if (fullscreen) {
			KeyboardAssist.attach(activity);
		} else {
			KeyboardAssist.detach(activity);
		}
	}

	public static void enableImmersive(Activity activity) {
		// Below KitKat nothing changes, and translucent stays false.
		if(sdkVersion < Build.VERSION_CODES.KITKAT) {
			return;
		}
		Window window = activity.getWindow();
		if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(ExternalBridge.statusBarColor);
		}
		int clearFlags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		window.clearFlags(clearFlags);
		int flags = window.getAttributes().flags;
		// Adds translucent status back together with the window's previous flags. On Lollipop and
		// later it also adds the flag that lets the window draw the status bar background.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| (sdkVersion >= Build.VERSION_CODES.LOLLIPOP
						? flags | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
						: flags));
		View decorView = window.getDecorView();
		int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		// Lays content out behind the status bar while keeping insets stable.
		decorView.setSystemUiVisibility(flag);
		applyKeyboardMode(activity, true);
		// Marks immersive mode for setFullScreen.
		translucent = true;
	}

	public static void setStatusBarColor(final Activity activity, final int color, final boolean stateMark) {
		// Posted to the UI thread, so callers may use it from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				applyStatusBarColor(activity, color, stateMark);

			}
		});
	}

	public static void setFullScreen(Activity activity, boolean fullscreen) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		if (fullscreen) {
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(lp);
		} else {
			lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(lp);
		}
		// In immersive mode, enableImmersive has already set keyboard handling, so it is left
		// alone.
		if (translucent) {
			return;
		}
		applyKeyboardMode(activity, fullscreen);
	}

    public static boolean setKeepScreenOn(Activity activity, boolean keepOn) {
    	Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
        if(keepOn) {
        	lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			window.setAttributes(lp);
        }else {
        	lp.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			window.setAttributes(lp);
        }
        // Always returns true.
        return true;
    }

    /**
     * 设置是否允许截屏或录屏
     * @param isSecure true-不允许 false-允许
     */
    public static void setSecure(Activity activity, boolean isSecure) {
    	Window window = activity.getWindow();
        if(!isSecure) {
        	window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else {
        	window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
        			WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

	/**
	 * Detaches KeyboardAssist whatever the translucent flag says.
	 */
	public static void restoreKeyboardMode(Activity activity) {
		KeyboardAssist.detach(activity);
	}

    /**
     * Reads the vendor dark-mode bit from a MIUI class and passes it to the window's setExtraFlags
     * as both value and mask, so false clears just that bit. Returns false if any reflective step
     * fails, for example on other systems.
     */
    private static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean ret = false;
        if (window != null) {
            try {
                Class clazz = window.getClass();
                Class layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags",
                        int.class, int.class);
                if (dark) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);// 状态栏黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);// 清除黑色字体
                }
                ret = true;
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Sets or clears a private Meizu bit inside the window's layout params and reapplies them.
     * Returns false when those fields are absent.
     */
    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean ret = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean isMiui() {
        return manufacturer.equalsIgnoreCase("xiaomi");
    }

    private static boolean isMeizu() {
        return manufacturer.equalsIgnoreCase("meizu");
    }

}
