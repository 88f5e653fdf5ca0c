/*
 * Base for a named service shared by one or more mediators. activate registers a mediator and
 * returns the state the page starts from. processAction dispatches page actions to add and call
 * hooks. sendUpdate fans a change out to every registered mediator under a dotted path built from
 * the service name.
 */
package com.belteno.alaska.jsapi;

import com.google.common.base.Strings;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class JsApiService {
    /**
     * Set by the first activate and never cleared here, so onActivate runs once per service object
     * while later mediators only get getInitJson.
     */
    protected boolean _active = false;

    /**
     * Copy-on-write, so sendUpdate can iterate while mediators are added or removed without a
     * ConcurrentModificationException; because it is a set, a mediator activated twice is held
     * once.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

    abstract protected JSONObject getInitJson();

    abstract public String getName();

    public JSONObject onActivate() {
        return getInitJson();
    }

    public JSONObject activate(JsApiMediator mediator) {
        _mediators.add(mediator);
        JSONObject activationJson = null;
        if (!_active) {
            _active = true;
            activationJson = onActivate();
        } else {
            activationJson = getInitJson();
        }

        return activationJson;
    }

    public void deactivate(JsApiMediator mediator) {
        _mediators.remove(mediator);
    }

    /**
     * "add" and "call" go to hooks that do nothing unless overridden; any other action name is
     * logged as a warning and dropped.
     */
    public void processAction(JsApiAction action) {
        if(action.action.equals("add")) {
            add(action);
        } else if(action.action.equals("call")){
            call(action);
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    protected void add(JsApiAction action) {}
    protected void call(JsApiAction action) {}

    protected void sendUpdate(JSONObject update) {
        sendUpdate(update, null);
    }

    protected void sendUpdate(JSONObject update, String subPath) {
        if (_active) {
            String basePath = getName();
            // For example, name "libraryService" with subPath "folioMap" gives
            // "libraryService.folioMap"; a null or empty subPath leaves just the name.
            String currentPath = !Strings.isNullOrEmpty(subPath) ? basePath + "." + subPath : basePath;
            for (JsApiMediator jsApi : _mediators) {
                jsApi.sendJsonUpdate(update, currentPath);
            }
        }
    }
}
