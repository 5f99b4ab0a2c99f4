/*
 * Plain screen showing its title and the extras it was started with.
 */
package com.tellerel.core.pager.weal.sign

import com.tellerel.core.activities.PlainActivity

class SignActivity : PlainActivity()
