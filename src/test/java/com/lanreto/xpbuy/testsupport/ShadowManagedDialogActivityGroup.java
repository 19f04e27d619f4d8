package com.lanreto.xpbuy.testsupport;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Android's Activity.showDialog(id, args) creates a managed dialog through onCreateDialog(id, args),
 * whose default calls onCreateDialog(id). Robolectric 4.18.1's ShadowActivity calls
 * onCreateDialog(id) directly, so a screen that overrides the two-argument form never gets its
 * dialog, nor the work its onPrepareDialog starts. The app's screens that do so are activity
 * groups (cartype.NewsDetail_Frame, bbs.TopicReply_Frame): for them this shadow creates the dialog
 * as Android does, and otherwise keeps Robolectric's handling (the dialog is prepared when it is
 * created).
 */
@Implements(ActivityGroup.class)
public class ShadowManagedDialogActivityGroup extends ShadowActivityGroup {
	@RealObject
	private ActivityGroup group;

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
		ReflectionHelpers.setField(ShadowActivity.class, this, "lastShownDialogId", id);
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			dialog = ReflectionHelpers.callInstanceMethod(group, "onCreateDialog", ClassParameter.from(int.class, id),
					ClassParameter.from(Bundle.class, args));
			if (dialog == null) {
				return false;
			}
			if (args == null) {
				ReflectionHelpers.callInstanceMethod(group, "onPrepareDialog", ClassParameter.from(int.class, id),
						ClassParameter.from(Dialog.class, dialog));
			} else {
				ReflectionHelpers.callInstanceMethod(group, "onPrepareDialog", ClassParameter.from(int.class, id),
						ClassParameter.from(Dialog.class, dialog), ClassParameter.from(Bundle.class, args));
			}
			dialogs.put(id, dialog);
		}
		dialog.show();
		return true;
	}
}
