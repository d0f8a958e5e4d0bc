package app.push2;

import com.igexin.sdk.PushService;

/**
 * 个推 PushService
 */
public class AppPushService extends PushService {
}
