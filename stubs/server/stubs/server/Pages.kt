// Stands in for the backend's web pages (the web and base hosts): plain HTML, each with its title and, as buttons
// or a small form, the actions that the app's web screen (SDKWebViewActivity) handles for that page through its
// bridge (page half: the app's asset WebViewJavascriptBridge.js), and what a page does by itself against this
// server's state, as the caller whose token the app hands the page (bridge handler getCookies).
package stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.withCharset
import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.route
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object Pages {
    /** What users sent from the feedback, position feedback and chat report pages (kind, userId, text, ...). */
    val sent = CopyOnWriteArrayList<JSONObject>()

    fun clear() = sent.clear()

    /** Every page's script: the bridge (started as its page half expects), the caller's token, this server's API. */
    private const val SCRIPT = """
function bridge(cb) {
  if (window.WebViewJavascriptBridge) return cb(WebViewJavascriptBridge);
  if (window.WVJBCallbacks) return window.WVJBCallbacks.push(cb);
  window.WVJBCallbacks = [cb];
  var f = document.createElement('iframe');
  f.style.display = 'none';
  f.src = 'wvjbscheme://__BRIDGE_LOADED__';
  document.documentElement.appendChild(f);
}
function call(name, data, cb) { bridge(function (b) { b.callHandler(name, data, cb); }); }
var token = new Promise(function (ok) { call('getCookies', null, function (c) { ok(c['qz-token']); }); });
var q = new URLSearchParams(location.search);
function show(id, text) { document.getElementById(id).textContent = text; }
function val(id) { return document.getElementById(id).value; }
function api(path, body) {
  return token.then(function (t) {
    return fetch(path, { method: body ? 'POST' : 'GET', body: body && JSON.stringify(body),
      headers: { 'qz-token': t, 'Content-Type': 'application/json' } });
  }).then(function (r) { return r.json(); }).then(function (j) {
    if (j.error) { show('msg', j.error.message); throw j.error; }
    return j;
  });
}
function send(kind) {
  api('/page/send', { kind: kind, text: val('text'), query: location.search }).then(function () { call('exit'); });
}
bridge(function (b) { b.registerHandler('reloadPage', function () { location.reload(); }); });
"""

    private fun html(title: String, body: String, script: String = "") = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>$title</title></head>
<body><h1>$title</h1>
$body
<p id="msg"></p>
<script>$SCRIPT$script</script>
</body></html>"""

    private fun Route.page(path: String, title: String, body: String, script: String = "") = route(path, HttpMethod.Get) {
        handle { call.respondText(html(title, body, script), ContentType.Text.Html.withCharset(Charsets.UTF_8)) }
    }

    private const val TEXT = """<textarea id="text"></textarea>
<button onclick="send(location.pathname.slice(1))">提交</button>"""

    fun routes(r: Route) = with(r) {
        page("/agreement/user", "用户协议", "<p>账号、好友关系与位置共享的使用约定。</p>")
        page("/agreement/privacy", "隐私政策", "<p>手机号、位置与设备信息的收集、使用和删除。</p>")

        // Plans and payment: the app pays the order (payOrder) and answers its end; VIP answers unpaid.
        page("/membercentre", "会员中心", """<form>
<label><input type="radio" name="plan" value="sksh_android_month" checked>月度会员</label>
<label><input type="radio" name="plan" value="sksh_android_quarter">季度会员</label>
<label><input type="radio" name="plan" value="sksh_android_year">年度会员</label>
</form>
<button onclick="pay('alpha')">微信支付</button>
<button onclick="pay('delta')">支付宝支付</button>""", """
function pay(channel) {
  api('/goods/order/preorder', { goodsId: document.querySelector('input[name=plan]:checked').value }).then(function (o) {
    call('payOrder', { orderNo: o.orderNo, payChannel: channel }, function (r) { show('msg', r.type == 1 ? '支付成功' : '未支付'); });
  });
}""")

        // A friend's settings (targetId): the remark (set on the app's remark screen), guard places, deleting.
        page("/protectSetting", "守护设置", """<p id="name"></p>
<button onclick="call('goSetNicknamePage', { targetId: q.get('targetId') })">设置备注</button>
<button onclick="call('addGuardLocation', { targetId: q.get('targetId') })">添加守护地点</button>
<button onclick="remove()">删除好友</button>""", """
api('/rest/relation/getList').then(function (l) {
  l.filter(function (f) { return f.userId == q.get('targetId'); }).forEach(function (f) { show('name', f.remark || f.userName); });
});
function remove() {
  api('/rest/relation/delete', { relationUserId: q.get('targetId') }).then(function () { call('deleteFriendSuccess', q.get('targetId')); });
}""")

        page("/groupSetting", "群组设置", """<ul id="members"></ul>
<button onclick="call('showInviteDialog', { groupId: q.get('groupId') })">邀请好友</button>""", """
api('/rest/user/group/member/list?groupId=' + q.get('groupId')).then(function (l) {
  show('members', l.map(function (m) { return m.remark || m.userName || m.mobile; }).join('、'));
});""")

        page("/posFeedback", "位置反馈", TEXT)
        page("/feedback", "意见反馈", TEXT)
        page("/chatReport", "举报", TEXT)
        page("/redBook", "分享笔记", "<p>暂无进行中的活动。</p>")

        // A new mobile number, with the sms code sent to it.
        page("/account/unbind", "更换手机号", """<p id="mobile"></p>
<input id="m" placeholder="新手机号"><button onclick="api('/passport/login/sms/code', { mobile: val('m') })">获取验证码</button>
<input id="c" placeholder="验证码"><button onclick="bind()">确定</button>""", """
api('/rest/user').then(function (u) { show('mobile', u.mobile); });
function bind() { api('/passport/bind/mobile', { mobile: val('m'), captcha: val('c') }).then(function () { call('exit'); }); }""")

        page("/account/cancellation", "注销账号", """<p>注销后账号与其数据一并删除，无法恢复。</p>
<button onclick="api('/user/close/account', {}).then(function () { call('closeaccount'); })">确认注销</button>""")

        page("/deviceManager", "登录设备", """<ul id="logins"></ul>""", """
api('/passport/login/devices').then(function (l) {
  document.getElementById('logins').innerHTML = l.map(function (d) {
    return '<li>' + new Date(d.time).toLocaleString() + (d.current ? '（本机）' : '') + '</li>';
  }).join('');
});""")

        api(HttpMethod.Post, "/page/send") {
            if (str("text").isBlank()) throw ApiError(400, "请填写内容")
            sent.add(json("kind" to str("kind"), "userId" to me.id, "text" to str("text"), "query" to str("query")))
            null
        }
        api(HttpMethod.Post, "/passport/bind/mobile") {
            val u = me
            val mobile = str("mobile")
            if (Passport.userByMobile(mobile) != null) throw ApiError(40901, "该手机号已注册")
            if (!Passport.useCode(mobile, str("captcha"))) throw ApiError(400, "验证码错误")
            u.mobile = mobile
            Passport.info(u)
        }
        api(HttpMethod.Get, "/passport/login/devices") {
            Passport.logins(me.id).map { (t, time) -> json("time" to time, "current" to (t == token)) }.sortedBy { it.getLong("time") }
        }
    }
}
