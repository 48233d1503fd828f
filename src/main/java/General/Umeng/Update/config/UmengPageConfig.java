package General.Umeng.Update.config;

/**
 * 友盟页面配置：统计用的页面类或页面名，以及是否检查更新、是否统计。
 */
public interface UmengPageConfig {

	public Class<?> getPageClass();

	public String getPageName();

	public boolean isUpdateEnabled();

	public boolean isAnalyticsEnabled();
}
