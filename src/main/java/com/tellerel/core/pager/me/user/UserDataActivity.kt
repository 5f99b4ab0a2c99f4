/*
 * Plain screen listing its title and the extras passed to it.
 */
package com.tellerel.core.pager.me.user

import com.tellerel.core.activities.PlainActivity

class UserDataActivity : PlainActivity()
