package com.jz.jzdj.ui.video

import com.alibaba.fastjson.TypeReference
import com.jz.jzdj.model.bean.video.XjcBean

/**
 * The subclass keeps List<XjcBean> at runtime; XjcFragment hands its type to Gson to parse a JSON array into beans.
 */
class XjcListTypeReference : TypeReference<List<XjcBean>>()
