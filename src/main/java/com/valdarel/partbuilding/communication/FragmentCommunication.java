package com.valdarel.partbuilding.communication;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.fragment.FragmentModuleHost;

/**
 * 党建通讯标签：显示第一个子模块(动态列表 FragmentCommunicationNew)。
 */
@Route(path = "/partbuilding/communication/communicationfragment")
public class FragmentCommunication extends FragmentModuleHost {
}
