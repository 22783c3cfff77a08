package com.login.model

/*Add user board, stream and course*/
data class LoginUserDataSelectModel(
    val id: Int,
    val title: String,
    val ranking: Int,
    var parent_id: Int = 0
){

}
