/*
 * Fills SelectGagMemberspActivity's annotated fields from the extras of its launching Intent when
 * ARouter injection runs on it, mapping each extra key to the field that declares that name.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectGagMemberspActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectGagMemberspActivity substitute = (SelectGagMemberspActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("user_id");
    substitute.title = substitute.getIntent().getStringExtra("editconfigtitle");
    // The extra must be a Bundle or absent. An absent extra leaves the field null, which the
    // activity checks for.
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("ecgroupmember");
    // Passing the field's current value as the default keeps mType unchanged (0 unless set
    // earlier) when the Intent has no editconfigtype extra.
    substitute.mType = substitute.getIntent().getIntExtra("editconfigtype", substitute.mType);
  }
}
