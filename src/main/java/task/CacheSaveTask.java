/*
 * Saves the task's result to the cache in the background unless it is already cached under the
 * spec's cache key. It then reports the save through onCacheSave to each registered plugin whose
 * name is in pluginNames. A null return from doInBackground means no save happened, and it
 * suppresses that report.
 */
package task;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import cache.CacheUtils;
import plugin.Plugin;
import registry.PluginRegistry;

public class CacheSaveTask extends BaseTask {

  public CacheSaveTask(TaskSpec.Builder spec, HashSet<String> pluginNames, JSONObject args,
                       long sequenceId) {
    super(spec, pluginNames, args, sequenceId);
  }

  private void notifyPlugins(String result) {
    PluginRegistry registry = PluginRegistry.getInstance();
    if (registry != null) {
      for (Plugin plugin : registry.getPlugins()) {
        if (pluginNames.contains(plugin.getName())) {
          plugin.getListener().onCacheSave(result, args);
        }
      }
    }
  }

  @Override
  public void onPostExecute(String result) {
    // A null or empty result, such as the null returned when the result is already cached, skips
    // plugin notification, but super.onPostExecute still runs.
    if (!TextUtils.isEmpty(result)) {
      notifyPlugins(result);
    }
    super.onPostExecute(result);
  }

  @Override
  public String doInBackground(Object... params) {
    if (CacheUtils.isCached(result, spec.getCacheKey())) {
      // Already cached: nothing to save or report
      return null;
    }
    spec.saveCache(result);
    return result.toString();
  }
}
