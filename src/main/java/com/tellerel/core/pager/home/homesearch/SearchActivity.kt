/*
 * Plain screen showing its title and any extras it was given.
 */
package com.tellerel.core.pager.home.homesearch

import com.tellerel.core.activities.PlainActivity

class SearchActivity : PlainActivity()
