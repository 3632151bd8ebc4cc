/*
 * Holds a network callback and defines no requests.
 */
package com.melnelix.qingqingyidu.start.mvvm.model

import com.melnelix.qingqingyidu.base.IBaseNetworkCallback

class SexSelectionModel(var networkCallback: IBaseNetworkCallback) {


}
