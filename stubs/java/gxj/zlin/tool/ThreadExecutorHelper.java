// Stand-in for the gxj.zlin library's gxj.zlin.tool.ThreadExecutorHelper: a shared background executor.
package gxj.zlin.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutorHelper {

	private static final ThreadExecutorHelper mInstance = new ThreadExecutorHelper();

	// 单线程, 按提交顺序执行
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	private ThreadExecutorHelper() {
	}

	public static ThreadExecutorHelper getInstance() {
		return mInstance;
	}

	public void execute(Runnable runnable) {
		mExecutor.execute(runnable);
	}
}
