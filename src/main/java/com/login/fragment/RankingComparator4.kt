/*
 * Comparator that orders select models by their ranking field, lowest first.
 */
package com.login.fragment

import com.login.model.LoginUserDataSelectModel
import java.util.Comparator

class RankingComparator4<T> : Comparator<LoginUserDataSelectModel> {

    override fun compare(o: LoginUserDataSelectModel, t1: LoginUserDataSelectModel): Int {
        // compareValues treats null as smaller than any value.
        return compareValues(o.ranking, t1.ranking)
    }

}
