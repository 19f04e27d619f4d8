/*
 * Declares an empty forum screen that adds nothing to BaseActivity.
 */
package com.lanreto.xpbuy;

public class ActivityForum extends BaseActivity
{
}
