/*
 * Launches PickerMediaActivity through the Activity Result API and turns its reply into a
 * PickerMediaResutl. createIntent stores the parameter's request code in this contract instance,
 * and parseResult stamps each result with it. So createIntent must run before parseResult for the
 * code to match the launch; until then the default 1001 is used.
 */
package com.bz.rule.area.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bz.rule.area.activity.PickerMediaActivity;
import com.bz.rule.area.entity.PickerMediaParameter;
import com.bz.rule.area.entity.PickerMediaResutl;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {

    private int requestCode = 1001;


    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter parameter) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        if (parameter != null) {
            requestCode = parameter.getRequestCode();
            intent.putExtra("PickerMediaOptions", parameter);
            intent.putExtra("PickerMedia", parameter.getPickerData());
        }

        return intent;
    }

    @Override
    public PickerMediaResutl parseResult(int resultCode, @Nullable Intent intent) {
        PickerMediaResutl pickerMediaResutl = new PickerMediaResutl(requestCode);
        // Only result code 1000 counts as success; any other code or a null intent yields a result
        // carrying just the request code.
        if (resultCode == 1000 && intent != null) {
            ArrayList list = intent.getParcelableArrayListExtra("PickerMediaOptions");
            if (list != null && list.size() > 0) {
                pickerMediaResutl.addData(list);
            }
        }
        return pickerMediaResutl;
    }
}
