/*
 * Keeps one process-wide manager that creates dialog objects by reflection and tracks dialogs on a
 * stack. The startDialogView variants find a public constructor taking a Context (plus a theme int
 * or a Bundle), or load the class by name first, and call it. Only startDialogViewFeedbackView
 * returns the instance, as a BaseDialog. A dialog is tracked only after pushOneDialogView; the pop
 * methods unlink entries, while dismissDialogView also closes the dialog.
 */
package app.dialog3;

import android.content.Context;
import android.os.Bundle;

import com.dornebex.base.BaseDialog;
import com.dornebex.util.SHLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Stack;

public class DialogManager {

	private static volatile DialogManager instance = null;

	public static DialogManager getInstance() {
		// 对象实例化时与否判断（不使用同步代码块，instance不等于null时，直接返回对象，提高运行效率）
		if (instance == null) {
			// 同步代码块（对象未初始化时，使用同步代码块，保证多线程访问时对象在第一次创建后，不再重复被创建）
			synchronized (DialogManager.class) {
				// 未初始化，则初始instance变量
				if (instance == null) {
					instance = new DialogManager();
				}
			}
		}
		return instance;
	}

	public void startDialogView(Context context, Class dialogViewClass) {
		SHLog.i("startDialogView = " + dialogViewClass);
		try {
			// getConstructor finds only public constructors whose parameters are exactly
			// (Context); a class without one ends in NoSuchMethodException, which is only printed,
			// so the caller gets no sign that nothing was created.
			Constructor constructor = dialogViewClass.getConstructor(Context.class);
			// The new object is neither kept nor pushed on the stack, so any effect comes from its
			// constructor; an exception thrown inside that constructor arrives wrapped in
			// InvocationTargetException.
			constructor.newInstance(context);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void startDialogView(Context context, Class dialogViewClass, int theme) {
		SHLog.i("startDialogView = " + dialogViewClass);
		try {
			Constructor constructor = dialogViewClass.getConstructor(Context.class, int.class);
			constructor.newInstance(context, theme);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void startDialogView(Context context, Class dialogViewClass, Bundle savedInstanceState) {
		SHLog.i("startDialogView = " + dialogViewClass);
		try {
			Constructor constructor = dialogViewClass.getConstructor(Context.class, Bundle.class);
			Object obj = constructor.newInstance(context, savedInstanceState);
			SHLog.i("startDialogView = " + obj.getClass().getName());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void startDialogViewWithViewName(Context context, String dialogViewName) {
		SHLog.i("startDialogView = " + dialogViewName);
		try {
			// Class.forName needs the fully qualified class name; an unknown name is printed as
			// ClassNotFoundException and nothing is created.
			Class<?> clazz = Class.forName(dialogViewName);
			Constructor<?> constructor = clazz.getConstructor(Context.class);
			Object obj = constructor.newInstance(context);
			SHLog.i("startDialogView = " + obj.getClass().getName());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public BaseDialog startDialogViewFeedbackView(Context context, Class dialogViewClass) {
		SHLog.i("startDialogView = " + dialogViewClass);
		try {
			Constructor constructor = dialogViewClass.getConstructor(Context.class);
			Object obj = constructor.newInstance(context);
			SHLog.i("startDialogView = " + obj.getClass().getName());
			// Only the reflection exceptions are caught, so a class that is not a BaseDialog
			// throws ClassCastException out of this method; each caught failure returns null
			// instead.
			return (BaseDialog) obj;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Created by the first push; until then the other methods treat the stack as empty, except
	 * getLastDialogView.
	 */
	private Stack<BaseDialog> dialogViewStack;

	public void pushOneDialogView(BaseDialog dialogView) {
		if (dialogViewStack == null) {
			dialogViewStack = new Stack<BaseDialog>();
		}
		dialogViewStack.push(dialogView);
	}

	public void popOneDialogView(BaseDialog dialogView) {
		if (dialogViewStack != null && dialogViewStack.size() > 0 && dialogView != null) {
			SHLog.i("移除dialogView = " + dialogView.getClass().getName());
			// Stack.remove(Object) drops the first entry from the bottom that equals the dialog
			// and does nothing if it is absent; the dialog itself is not closed.
			dialogViewStack.remove(dialogView);
		}
	}

	public BaseDialog getLastDialogView() {
		// Precondition: at least one push and a non-empty stack, otherwise this throws
		// NullPointerException or NoSuchElementException.
		return dialogViewStack.lastElement();
	}

	public int getDialogViewStackSize() {
		if (dialogViewStack != null) {
			SHLog.i("dialogViewStack size = " + dialogViewStack.size());
			return dialogViewStack.size();
		}
		return 0;
	}

	public void popMultipleDialogView(int number) {
		if (dialogViewStack != null) {
			SHLog.i("dialogViewStack size = " + dialogViewStack.size());
			// Removes from the top only while more than i entries remain, so the bottom entry
			// survives: 3 entries and number 2 remove twice, leaving 1; 2 entries remove only on
			// the i=1 pass, leaving 1.
			for (int i = number; i > 0; i--) {
				if (dialogViewStack.size() > i) {
					BaseDialog mDialog = getLastDialogView();
					if (mDialog == null) {
						return;
					}
					popOneDialogView(mDialog);
				}
			}
		}
	}

	public void dismissDialogView(BaseDialog dialogView) {
		if (dialogViewStack != null && dialogViewStack.size() > 0 && dialogView != null) {
			SHLog.i("dialogView = " + dialogView.getClass().getName());
			dialogViewStack.remove(dialogView);
			// Unlike the pop methods, this also closes the dialog after unlinking it.
			dialogView.dismissDiglogView();
		}
	}

	public void dismissAllDialogView() {
		if (dialogViewStack != null) {
			SHLog.i("dialogViewStack size = " + dialogViewStack.size());
			// Empties the stack from the top without closing any dialog; a null entry on top stops
			// the loop and stays, with everything below it.
			for (;;) {
				if (dialogViewStack.size() > 0) {
					BaseDialog mDialog = getLastDialogView();
					if (mDialog == null) {
						return;
					}
					popOneDialogView(mDialog);
				} else {
					return;
				}
			}
		}
	}

}
