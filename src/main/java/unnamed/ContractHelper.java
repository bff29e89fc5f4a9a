/*
 * Adapts one of two androidx result contracts, chosen once by kind, so callers register a single
 * class. createIntent, parseResult and getSynchronousResult each forward to that contract, with
 * untyped input and output.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Facade of androidx.activity's result contracts: kind 1 is RequestPermission, kind 2 StartActivityForResult.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContractHelper extends ActivityResultContract<Object, Object> {
    private final ActivityResultContract contract;

    public ContractHelper(int kind) {
        // Any kind other than 1 selects StartActivityForResult, so 0 or 3 behave like 2.
        contract = kind == 1 ? new ActivityResultContracts.RequestPermission() : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        // RequestPermission answers here without launching when the permission is already granted.
        return contract.getSynchronousResult(context, input);
    }
}
