/*
 * Turns the task's result into a string in the background step. On post-execute, it reports that
 * string through onSuccess to each registered plugin whose name is in pluginNames, before the base
 * handling runs.
 */
package task;

import java.util.HashSet;

import org.json.JSONObject;

import plugin.Plugin;
import registry.PluginRegistry;

public class SuccessTask extends BaseTask {

  public SuccessTask(TaskSpec.Builder spec, HashSet<String> pluginNames, JSONObject args,
                     long sequenceId) {
    super(spec, pluginNames, args, sequenceId);
  }

  @Override
  public void onPostExecute(String result) {
    notifyPlugins(result);
    super.onPostExecute(result);
  }

  @Override
  public String doInBackground(Object... params) {
    return this.result.toString();
  }

  public final void notifyPlugins(String result) {
    PluginRegistry registry = PluginRegistry.getInstance();
    // A null registry means no plugin is told; the result is passed on without an empty check.
    if (registry != null) {
      for (Plugin plugin : registry.getPlugins()) {
        if (pluginNames.contains(plugin.getName())) {
          plugin.getListener().onSuccess(result, args);
        }
      }
    }
  }
}
