#!/usr/bin/env python3
"""Stands in for the app's API and H5 server (ApiUrls.apiBaseUrl / h5BaseUrl), which can't be had.

Serves every path the app's Retrofit services call, from data.json (books, chapters, mall sections,
gifts, products), and keeps what the calls change in memory: library, reading records, coins,
unlocks, orders, tasks and check-in, inbox, feedback, auto-unlock.
Envelope: {"code": 0, "msg": "ok", "data": ...}; code 70004 = not enough coins; code 601 = the "sid" header
names a session this server did not issue (restarted server, cancelled account): the app logs in again.
Chapter content: the app sends an AES key RSA-encrypted (PKCS#1 v1.5) with the public key in
KeyStoreCipher.encryptRsa; the text comes back AES-128-CBC (key = IV), PKCS#7, base64.
Python 3 standard library only.  Run: python3 stubs/server/server.py [port]  (or PORT=...; default 8980)
"""
import base64, hashlib, json, os, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
BOOKS = {b["book_id"]: b for b in DATA["books"]}
CHAPTERS = {c["chapter_id"]: (b, i, c) for b in DATA["books"] for i, c in enumerate(b["chapters"])}
RSA_N, RSA_D = int(DATA["rsa"]["n"], 16), int(DATA["rsa"]["d"], 16)

# ---- AES-128 encryption (FIPS-197), enough for CBC ----
def _sbox():
    s, p, q = [0] * 256, 1, 1
    rot = lambda x, k: ((x << k) | (x >> (8 - k))) & 0xFF
    while True:
        p = (p ^ (p << 1) ^ (0x1B if p & 0x80 else 0)) & 0xFF
        q ^= q << 1; q ^= q << 2; q ^= q << 4; q &= 0xFF
        if q & 0x80: q ^= 0x09
        s[p] = q ^ rot(q, 1) ^ rot(q, 2) ^ rot(q, 3) ^ rot(q, 4) ^ 0x63
        if p == 1: break
    s[0] = 0x63
    return s
SBOX = _sbox()
xt = lambda a: ((a << 1) ^ 0x1B) & 0xFF if a & 0x80 else a << 1

def aes_keys(key):
    w, rc = [list(key[i:i + 4]) for i in range(0, 16, 4)], 1
    for i in range(4, 44):
        t = list(w[i - 1])
        if i % 4 == 0:
            t = [SBOX[b] for b in t[1:] + t[:1]]; t[0] ^= rc; rc = xt(rc)
        w.append([a ^ b for a, b in zip(w[i - 4], t)])
    return [sum(w[r * 4:r * 4 + 4], []) for r in range(11)]

def aes_block(s, ks):
    s = [a ^ b for a, b in zip(s, ks[0])]
    for r in range(1, 11):
        s = [SBOX[b] for b in s]
        s = [s[(i % 4) + 4 * ((i // 4 + i % 4) % 4)] for i in range(16)]
        if r < 10:
            m = []
            for c in range(4):
                a = s[4 * c:4 * c + 4]; t = a[0] ^ a[1] ^ a[2] ^ a[3]
                m += [a[j] ^ t ^ xt(a[j] ^ a[(j + 1) % 4]) for j in range(4)]
            s = m
        s = [a ^ b for a, b in zip(s, ks[r])]
    return s

def aes_cbc_b64(text, key):
    k = key.encode()[:16]; ks = aes_keys(k); raw = text.encode(); pad = 16 - len(raw) % 16
    raw += bytes([pad]) * pad; prev, out = list(k), []
    for i in range(0, len(raw), 16):
        prev = aes_block([a ^ b for a, b in zip(raw[i:i + 16], prev)], ks); out += prev
    return base64.b64encode(bytes(out)).decode()

def rsa_key(code):
    """The AES key the app sent: RSA-decrypted, PKCS#1 v1.5 padding removed."""
    c = int.from_bytes(base64.b64decode(code.replace(" ", "+")), "big")
    m = pow(c, RSA_D, RSA_N).to_bytes((RSA_N.bit_length() + 7) // 8, "big")
    return m[m.index(0, 2) + 1:].decode()

# ---- state the calls change ----
LOCK = threading.Lock()
S = {"uid": 0, "coins": dict(DATA["start_coins"]), "shelf": [], "records": {}, "unlocked": set(),
     "auto": {}, "orders": [], "flow": [], "inbox": [], "feedback": [], "checkins": [], "remind": 1,
     "fans": {}, "seen": 0, "sessions": set(), "user": {"nickname": "Reader", "avatar": "", "sex": 3, "email": ""}, "delay": [], "read_min": 0}

def now(): return int(time.time())

def flow(kind, gold=0, bonus=0, points=0):
    S["flow"].insert(0, {"coins": gold, "bonus": bonus, "points": points, "created_at_unix": now(),
                         "bonus_expired_at_unix": now() + 30 * 86400 if bonus > 0 else 0, "points_expired_at_unix": now() + 30 * 86400 if points > 0 else 0,
                         "ext_msg": {"flow_type": kind, "sub_flow_type": kind}, "id": len(S["flow"]) + 1})

def credit(item):
    """A paid order or purchase: its coins and bonus go to the balance."""
    S["coins"]["gold"] += item["coins"]; S["coins"]["bonus"] += item["bonus"]; flow("charge", item["coins"], item["bonus"])

def pay(price):
    """Takes the price from bonus first, then gold; False when both together are short."""
    c = S["coins"]
    if c["bonus"] + c["gold"] < price: return False
    b = min(c["bonus"], price); c["bonus"] -= b; c["gold"] -= price - b
    flow("consume", -(price - b), -b); return True

def message(kind, content):
    S["inbox"].insert(0, {"id": len(S["inbox"]) + 1, "message_type": kind, "content": content, "created_at_unix": now()})

def update_notice(app):
    """notice_type 2 (optional update) when data.json's latest version is newer than the app's ("YAREAD5.0.0_Android")."""
    v = lambda s: [int(x) for x in s.replace("YAREAD", "").split("_")[0].split(".") if x.isdigit()]
    new = bool(v(app)) and v(DATA["latest_version"]["version"]) > v(app)
    return {"notice_type": 2 if new else 0, "tips": DATA["latest_version"]["tips"] if new else ""}

def book(bid, full=True):
    b = BOOKS[bid]; out = {k: v for k, v in b.items() if k != "chapters"}
    a = DATA["authors"].get(str(b["author_id"]), {})
    out.update({"id": bid, "book_image": "", "total_chapter": len(b["chapters"]), "book_type_name": a.get("pen_name", ""),
                "author_info": {"id": b["author_id"], "penname": a.get("pen_name", "")}, "is_collect": int(bid in S["shelf"]),
                "start_charge_chapter": next((i for i, c in enumerate(b["chapters"]) if c["price"]), 0)})
    return out

def is_open(c, cid):
    """Free, bought, or waited for: a wait-free request opens the chapter unlock_time hours later."""
    return c["price"] == 0 or cid in S["unlocked"] or any(d.get("chapter_id") == cid and now() >= d["created_at_unix"] + 24 * 3600 for d in S["delay"])

def chapter(bid, i, c):
    cid = c["chapter_id"]; u = int(is_open(c, cid))
    return {"chapter_id": cid, "sort": i, "title": c["title"], "is_unlock": u, "price": c["price"], "origin_price": c["price"],
            "words": len(c["content"]), "unlock_type": 0 if c["price"] else 2, "created_at": 0, "bookId": bid}

def template(sec, site, host=""):
    """An image path such as /media/launch.png goes out as a full URL on this server (host)."""
    t = {k: sec[k] for k in ("recommend_id", "recommend_title", "recommend_template", "tab_id")}
    t.update({"sort": sec["recommend_id"], "has_more": 0, "popupChapterNum": 2, "mallSubTitle": "", "isAlgo": 0, "freeTime": 0,
              "detail": [dict(d, image=host + d["image"] if d["image"].startswith("/") else d["image"]) for d in sec["detail"]]
              if sec["kind"] == "image" else [book(b) for b in sec["books"]]})
    return t

def paged(items, page, size=2):
    """Lists go by pages of two (page 0 counts as the first), so the few books reach a second page."""
    p = max(int(page or 1), 1); return items[(p - 1) * size:p * size], int(len(items) > p * size)

def tasks():
    day = time.strftime("%Y-%m-%d"); done = len(S["checkins"]); today = day in S["checkins"]
    info = [{"name": "Day %d" % (i + 1), "bonus": b, "receive": int(i < done), "checked": int(i < done), "icon_level": 1,
             "current": int(i == (done - 1 if today else done))} for i, b in enumerate(DATA["checkin_bonus"])]
    t = lambda b, r: {"bonus": b, "receive": r, "info": []}
    ad = {"bonus": 5, "receive": 0, "hide": 0, "current": 0, "limit": 3, "extra": {"bonus": 2, "receive": 0, "hide": 0, "current": 0, "limit": 3}}
    return {"check_in": {"bonus": 0 if today else DATA["checkin_bonus"][done % 7], "receive": int(today), "remind": S["remind"], "info": info, "ad_reward": ad},
            "sing_in_reward": t(0, 1), "reading_challenge": t(10, int(S["read_min"] < 5)), "unlock_chapter": t(5, 1),
            "store_comment": t(0, 1), "daily_first_charge": t(0, 1)}

def track_events(raw):
    """Tracking: the events file the app uploads to api/log/upload holds one JSON event a line; each is kept in order."""
    with LOCK:
        for line in raw.decode("utf-8", "replace").splitlines():
            try:
                e = json.loads(line) if line.startswith("{") else None
            except ValueError:
                e = None
            if isinstance(e, dict) and "md_eid" in e: S.setdefault("events", []).append(e)

def handle(method, path, q, body):
    """Returns (data, code, msg), or a raw dict under key 'raw'."""
    g = lambda k, d=0: (q.get(k) or [d])[0]
    if path == "/gate/visitor/login" or path == "/api/third/login":
        if not S["uid"]: S["uid"] = 10001; message(0, {"txt_content": {"body": "Welcome! Your library and coins are kept here.", "link": "yaread://app?pname=newuseroffer"}})
        first = int("third" in path and not S.get("third")); S["third"] = S.get("third") or "third" in path
        if body.get("platform") == "google" and body.get("auth_code", "").count(".") == 2:  # a Google ID token: the name is in its payload
            S["user"]["nickname"] = json.loads(base64.urlsafe_b64decode(body["auth_code"].split(".")[1] + "==")).get("name") or S["user"]["nickname"]
        sid = "s%d-%s" % (S["uid"], os.urandom(4).hex()); S["sessions"].add(sid)
        d = {"uid": S["uid"], "sid": sid, "user_type": 0 if "visitor" in path else 1, "first_login": first, "created_at": "", "created_at_unix": now(), "platform": body.get("platform", ""), "register_before": 1}
        return d, 0, "ok"
    if path == "/api/user/info":
        if method == "POST": S["user"].update({k: v for k, v in (("nickname", body.get("nickname")), ("avatar", body.get("avatar")), ("sex", body.get("sex")), ("email", body.get("email"))) if v is not None}); return None, 0, "ok"
        return dict(S["user"], uid=S["uid"], user_type=int(bool(S.get("third"))), created_at="", is_vip=False, new_user_countdown=0, platform="", roster_list=[], is_deep=False), 0, "ok"
    if path == "/api/account/cancel": S.update(uid=0, shelf=[], records={}, third=False); S["sessions"].clear(); return None, 0, "ok"
    if path == "/api/user/balance": return dict(S["coins"]), 0, "ok"
    if path == "/api/balance/flow":
        items = [f for f in S["flow"] if (f["coins"] or f["bonus"]) and (int(g("flow_type", 1)) == 1) == (f["coins"] + f["bonus"] > 0)]
        return {"raw": {"code": 0, "items": items, "next_id": 0}}
    if path == "/api/payment/order": return {"raw": {"code": 0, "items": S["orders"], "last_id": 0}}
    if path == "/api/recommend/tab": return DATA["tabs"], 0, "ok"
    if path == "/api/recommend":
        site, tab = int(g("site", 2)), int(g("tab_id", 0) or 0)
        # A section with a "site" goes to that site alone (1: the main screen's pop-up and start-page banner).
        secs = [s for s in DATA["sections"] if s.get("site", site) == site and (s["tab_id"] == tab if site == 2 else s["tab_id"] == 0)]
        served = S.setdefault("served", {})  # a section with "serve_times" is withdrawn once served that often
        secs = [s for s in secs if served.get(s["recommend_id"], 0) < s.get("serve_times", float("inf"))]
        for s in secs: served[s["recommend_id"]] = served.get(s["recommend_id"], 0) + 1
        ts = [template(s, site, g("_host", "")) for s in secs]
        return {"image": [t for t, s in zip(ts, secs) if s["kind"] == "image"], "book": [t for t, s in zip(ts, secs) if s["kind"] == "book"], "tags": []}, 0, "ok"
    if path in ("/api/recommend/detail", "/api/recommend/book/banner/detail"):
        sec = next((s for s in DATA["sections"] if s["recommend_id"] == int(g("recommend_id", 0))), None)
        ids = sec["books"] if sec and sec["kind"] == "book" else list(BOOKS)
        ids, more = paged(ids, g("page", 1))
        return {"novels": [book(b) for b in ids], "has_more": more}, 0, "ok"
    if path == "/api/book/detail":
        return [book(int(i)) for i in str(g("book_ids", "")).split(",") if i.strip().isdigit() and int(i) in BOOKS], 0, "ok"
    if path == "/api/book/search":
        k, typ = str(g("keyword", "")).lower(), int(g("search_type", 0) or 0)
        hits = [book(b["book_id"]) for b in DATA["books"] if k in b["book_name"].lower() or k == "all" or
                any(k == t["tag_name"].lower() for t in b["tags"]) or (typ == 2 and str(b["book_type"]) == k)]
        hits, more = paged(hits, g("page", 1))
        return {"list": hits, "has_more": more}, 0, "ok"
    if path == "/api/search/recommend/tag": return [{"tag_name": g["type_name"]} for g in DATA["genres"]], 0, "ok"
    if path == "/api/search/recommend/book": return [{"book_name": b["book_name"]} for b in DATA["books"]], 0, "ok"
    if path == "/api/chapter/list":
        b = BOOKS.get(int(g("book_id", 0)));
        if not b: return None, 404, "book not found"
        lim = int(g("limit", 0) or 0); cs = [chapter(b["book_id"], i, c) for i, c in enumerate(b["chapters"])]
        return cs[:lim] if lim else cs, 0, "ok"
    if path == "/api/chapter/content":
        bid, cid = int(g("book_id", 0)), int(g("chapter_id", 0))
        b = BOOKS.get(bid)
        if not b: return None, 404, "book not found"
        bk, i, c = CHAPTERS.get(cid) or (b, 0, b["chapters"][0])
        key = rsa_key(str(g("code", "")))
        u = int(is_open(c, c["chapter_id"])); text = c["content"] if u else c["content"].split("</p>")[0] + "</p>"
        wait = [dl["created_at_unix"] + 24 * 3600 - now() for dl in S["delay"] if dl.get("chapter_id") == c["chapter_id"]]
        d = chapter(bid, i, c); d.update({"content": aes_cbc_b64(text, key), "unlock": u, "is_free": int(c["price"] == 0),
                                        "can_wait_free": 1 - u, "is_wait_free": int(bool(wait) and not u), "wait_time": max(0, min(wait)) if wait else 0, "check": hashlib.md5(("%s#%d" % (key, u)).encode()).hexdigest(),
                                        "is_auto_pay": S["auto"].get(bid, 0), "balance_coins": S["coins"]["gold"], "balance_bonus": S["coins"]["bonus"]})
        return d, 0, "ok"
    if path == "/api/chapter/unlock":
        bk, i, c = CHAPTERS.get(int(body.get("chapter_id", 0)), (None, 0, None))
        if not c: return None, 404, "chapter not found"
        if is_open(c, c["chapter_id"]): return None, 0, "ok"
        if not pay(c["price"]): return None, 70004, "not enough coins"
        S["unlocked"].add(c["chapter_id"]); return None, 0, "ok"
    if path == "/api/chapter/batch_unlock_config":
        bk, i, c = CHAPTERS.get(int(g("chapter_id", 0)), (None, 0, None))  # priced as batch_unlock charges; 20 a chapter without one
        cost = lambda n: sum(x["price"] for x in bk["chapters"][i:i + n] if not is_open(x, x["chapter_id"])) if bk else n * 20
        return {"is_show": 1, "prices_positions": [dict(name=p["name"], batch_unlock_id=p["batch_unlock_id"], discount=p["discount"],
                origin_price=cost(p["count"]), discount_price=cost(p["count"]) * p["discount"] // 100) for p in DATA["batch"]]}, 0, "ok"
    if path == "/api/chapter/batch_unlock":
        p = next((x for x in DATA["batch"] if x["batch_unlock_id"] == body.get("batch_unlock_id")), None)
        bk, i, c = CHAPTERS.get(int(body.get("chapter_id", 0)), (None, 0, None))
        if not p or not c: return None, 404, "not found"
        todo = [x for x in bk["chapters"][i:i + p["count"]] if not is_open(x, x["chapter_id"])]
        if not pay(sum(x["price"] for x in todo) * p["discount"] // 100): return None, 70004, "not enough coins"
        S["unlocked"].update(x["chapter_id"] for x in todo)
        return {"start_chapter_sort": i, "end_chapter_sort": min(i + p["count"], len(bk["chapters"])) - 1}, 0, "ok"
    if path == "/api/auto_unlock/set": S["auto"][int(body.get("book_id", 0))] = int(body.get("status", 0)); return None, 0, "ok"
    if path == "/api/auto_unlock/get": bid = int(g("book_id", 0)); return {"book_id": bid, "status": S["auto"].get(bid, 0)}, 0, "ok"
    if path == "/api/collect":
        return {"list": [dict(book(b), userId=S["uid"]) for b in S["shelf"]] if int(g("page", 1)) <= 1 else [], "has_more": 0}, 0, "ok"
    if path == "/api/collect/op":
        ids = [int(i) for i in str(body.get("book_ids", "")).split(",") if i.strip().isdigit()]
        for i in ids:
            if body.get("op") == 1 and i in BOOKS and i not in S["shelf"]: S["shelf"].insert(0, i)
            if body.get("op") == 0 and i in S["shelf"]: S["shelf"].remove(i)
        return None, 0, "ok"
    if path == "/api/book/record/get":
        r = S["records"].get(int(g("book_id", 0))); return r, 0 if r else 0, "ok"
    if path == "/api/book/read_report":
        bid = int(body.get("book_id", 0)); S["records"][bid] = {"book_id": bid, "chapter_id": int(body.get("chapter_id", 0))}; return None, 0, "ok"
    if path == "/api/book/adv/config": return {"is_unlock": int(int(g("chapter_id", 0)) in S["unlocked"]), "current": 0, "limit": 3, "process": 0, "process_total": 1, "hide": 0}, 0, "ok"
    if path == "/api/adv/client_notice":
        if body.get("adv_id") == 3 and int(body.get("chapter_id") or 0) in CHAPTERS: S["unlocked"].add(int(body["chapter_id"]))  # reader's unlock ad
        S["ads"] = S.get("ads", 0) + 1; S["coins"]["bonus"] += 5; flow("ad_reward", 0, 5); return None, 0, "ok"
    if path in ("/api/book/urge", "/api/book/effect_read", "/api/pixel/event_post", "/gate/pixel/event_post", "/api/device/register",
                "/api/log/upload", "/api/add/report", "/api/membership/refresh"):
        return None, 0, "ok"
    if path in ("/api/book/fans_rank", "/api/book/hot_rank"):
        def rank(bid):
            sc = S["fans"].get(bid, 0); b = BOOKS[bid]
            me = {"rank": 1 if sc else 0, "score": sc, "avatar": "", "nickname": S["user"]["nickname"], "is_vip": False}
            return {"rank": sorted(BOOKS, key=lambda x: -S["fans"].get(x, 0)).index(bid) + 1, "score": sc, "book_id": bid,
                    "book_name": b["book_name"], "book_image": "", "total_fans": int(sc > 0), "current_user": me, "fans_rank": [me] if sc else []}
        if path.endswith("hot_rank"): return sorted((rank(b) for b in BOOKS), key=lambda r: r["rank"]), 0, "ok"
        bid = int(g("book_id", 0)); return (rank(bid), 0, "ok") if bid in BOOKS else (None, 404, "book not found")
    if path == "/api/gifts": return DATA["gifts"], 0, "ok"
    if path == "/api/book/send_gift":
        gift = next((x for x in DATA["gifts"] if x["id"] == body.get("gift_id")), None); n = int(body.get("count", 1))
        if not gift: return None, 404, "gift not found"
        if not pay(gift["price"] * n): return None, 70004, "not enough coins"
        bid = int(body.get("book_id", 0)); S["fans"][bid] = S["fans"].get(bid, 0) + gift["score"] * n; return None, 0, "ok"
    if path == "/api/common/config":
        return {"current_time": now(), "show_open_ad": False, "is_aud": False, "show_reader_ad_banner": False, "show_inert_ad": False,
                "insert_ad_step": 0, "user_limit_free": {"show_limit_free_entrance": False, "expired_at": 0}, "fullscreen_insert_ad": {"show": False, "step": 0}, "unread_count": len(S["inbox"]) - S["seen"],
                "update_notice": update_notice(g("_app_version", ""))}, 0, "ok"
    if path == "/api/task/list": return tasks(), 0, "ok"
    if path == "/api/daily/checkin/pop": return {"is_signed_in": time.strftime("%Y-%m-%d") in S["checkins"]}, 0, "ok"
    if path == "/api/daily/checkin":
        day = time.strftime("%Y-%m-%d")
        if g("remind", None) is not None: S["remind"] = int(g("remind"))
        if day in S["checkins"]: return None, 1, "already checked in"
        bonus = DATA["checkin_bonus"][len(S["checkins"]) % 7]; S["checkins"].append(day); S["coins"]["bonus"] += bonus; flow("check_in", 0, bonus)
        return {"bonus": bonus, "check_in": tasks()["check_in"]}, 0, "ok"
    if path == "/api/task/read_report": S["read_min"] += 1; return {"read_time": S["read_min"], "toast": None}, 0, "ok"
    if path == "/api/daily_task/read_recommend_report": return {"toast_tip": "", "task_finish": 0}, 0, "ok"
    if path == "/api/delay_unlock/config_get": return {"unlock_time": 24}, 0, "ok"
    if path == "/api/delay_unlock/create": S["delay"].append(dict(body, created_at_unix=now())); return None, 0, "ok"
    if path == "/api/message":
        S["seen"] = len(S["inbox"])
        return {"items": S["inbox"] if int(g("next_id", 0) or 0) == 0 else [], "next_id": 0, "last_id": 0, "has_more": 0}, 0, "ok"
    if path == "/api/feedback":
        S["feedback"].append(body)
        reply = "Thank you, we received your feedback."
        message(2, {"feedback_content": {"feedback_content": body.get("content", ""), "reply_content": reply, "reply_html_content": reply}})
        return None, 0, "ok"
    if path == "/api/video_reward/config":
        r = {"extra_reward": 0, "total_reward": 5, "current": 0, "limit": 3, "current_reward": 5, "next_reward": 5, "hide": 0, "adv_id": 2}
        return {"bonus_reward": r, "points_reward": dict(r, adv_id=8), "bookshelf_reward": r}, 0, "ok"
    if path == "/api/novel_mall/chapter_tail_config":
        return {"read_popular_stay_time": 60, "sw_activity_center": 0, "show_type": 1, "show_value": "", "auto_add_bookshelf": {"switch": 1, "chapter_num": 3}}, 0, "ok"
    if path == "/api/payment/guide_pop":  # after three rewarded ads, a top-up with the cheapest product is offered instead
        show = S.get("ads", 0) >= 3; return {"show": show, "payment_item": DATA["products"][0] if show else None}, 0, "ok"
    if path == "/api/author/info":
        a = DATA["authors"].get(str(g("author_id", 0)))
        if not a: return None, 404, "author not found"
        bs = [b for b in DATA["books"] if str(b["author_id"]) == str(g("author_id"))]
        return dict(a, total_words=sum(len(c["content"]) for b in bs for c in b["chapters"]), novel_num=len(bs), total_book_views=0), 0, "ok"
    if path == "/api/author/novel":
        bs = [book(b["book_id"]) for b in DATA["books"] if str(b["author_id"]) == str(g("author_id"))]
        return {"novels": bs if not int(g("last_id", 0) or 0) else [], "next_id": 0, "has_more": 0}, 0, "ok"
    if path in ("/gate/landing_info", "/gate/common/tt_config"): return {}, 0, "ok"
    if path == "/api/membership": return {"coins": 0, "dailyBonus": 0, "expired_at_unix": 0, "membership_type": 0}, 0, "ok"
    if path == "/api/payment/reader/list": return {"index": [], "payment": DATA["products"], "subscription": [], "retention_pop": False}, 0, "ok"
    if path in ("/api/payment/create", "/api/payment/hide_ad/create"):
        p = next((x for x in DATA["products"] if x["id"] == body.get("payment_id")), None)
        if not p: return None, 404, "product not found"
        o = {"flow_no": "F%d" % (len(S["orders"]) + 1), "product_id": p["product_id"], "out_trade_no": "", "amount": p["price"],
             "coins": p["coins"], "bonus": p["bonus"], "payment_status": 0, "order_type_text": "Coins", "channel_name": p["channel_name"],
             "channel_id": p["channel_id"], "created_at_unix": now(), "refund_time_unix": 0}
        S["orders"].insert(0, o)
        return {"product_id": p["product_id"], "channel_id": p["channel_id"], "flow_no": o["flow_no"], "price": p["price"]}, 0, "ok"
    if path == "/api/payment/google/client_notice":
        o = next((x for x in S["orders"] if x["flow_no"] == body.get("flow_no")), None)
        if not o or not body.get("token"): return None, 404, "order not found"
        if o["payment_status"] == 0:
            o.update(payment_status=1, out_trade_no=body["token"][:24]); credit(o)
        return None, 0, "ok"
    if path == "/api/finance/pay/google/gotoken_notice":  # a purchase without the app's order id: credited once by its token
        p = next((x for x in DATA["products"] if x["product_id"] == body.get("product_id")), None)
        if not p or not body.get("purchase_token"): return None, 404, "product not found"
        if body["purchase_token"] not in S.setdefault("tokens", set()):
            S["tokens"].add(body["purchase_token"]); credit(p)
        return None, 0, "ok"
    if path == "/api/payment/order/info":
        o = next((x for x in S["orders"] if x["flow_no"] == g("flow_no", "")), None)
        return (o, 0, "ok") if o else (None, 404, "order not found")
    if path == "/api/log/events": return [e for e in S.get("events", []) if g("md_eid", e["md_eid"]) == e["md_eid"]], 0, "ok"
    return None, 404, "no such api: " + path

H5 = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1></body></html>"

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def reply(self, status, payload, ctype="application/json; charset=utf-8"):
        raw = payload if isinstance(payload, bytes) else payload.encode()
        self.send_response(status); self.send_header("Content-Type", ctype); self.send_header("Content-Length", str(len(raw)))
        self.end_headers(); self.wfile.write(raw)

    def run(self, method):
        u = urlparse(self.path); path = unquote(u.path).replace("//", "/"); q = parse_qs(u.query)
        q["_app_version"] = [self.headers.get("version") or ""]  # the app's common header, e.g. YAREAD5.0.0_Android
        q["_host"] = ["http://127.0.0.1:%d" % self.server.server_port]
        media = os.path.join(os.path.dirname(os.path.abspath(__file__)), "media", os.path.basename(path))
        if path.startswith("/media/") and os.path.isfile(media):  # placeholder art (a banner image)
            with open(media, "rb") as f: return self.reply(200, f.read(), "image/png")
        n = int(self.headers.get("Content-Length") or 0); raw = self.rfile.read(n) if n else b""
        ctype = self.headers.get("Content-Type", "")
        if not path.startswith("/api/") and not path.startswith("/gate/"):
            name = path.strip("/").split("/")[0] or "home"
            return self.reply(200, H5 % (name, name), "text/html; charset=utf-8")
        if path.endswith("/media_upload") or "multipart" in ctype:
            if path.endswith("/log/upload"): track_events(raw)
            return self.reply(200, json.dumps({"code": 0, "msg": "ok", "data": q["_host"][0] + "/media/%d.jpg" % len(raw)}))
        try:
            body = json.loads(raw) if raw and "json" in ctype else {}
        except ValueError:
            body = {}
        sid = self.headers.get("sid")
        with LOCK:
            try:
                if sid and path.startswith("/api/") and sid not in S["sessions"]:
                    res = (None, 601, "session expired, log in again")  # a session this server never issued
                else:
                    res = handle(method, path, q, body if isinstance(body, dict) else {})
            except Exception as e:  # a bad request answers with an error code, the server keeps running
                res = (None, 500, "server error: %s" % e)
        if isinstance(res, dict): return self.reply(200, json.dumps(res["raw"]))
        data, code, msg = res
        self.reply(200, json.dumps({"code": code, "msg": msg, "data": data}))

    def do_GET(self): self.run("GET")
    def do_POST(self): self.run("POST")
    def log_message(self, fmt, *args):
        if os.environ.get("SERVER_LOG"): sys.stderr.write("%s\n" % (fmt % args))

def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else int(os.environ.get("PORT", "8980"))
    srv = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("serving on http://127.0.0.1:%d" % srv.server_port, flush=True)
    srv.serve_forever()

if __name__ == "__main__":
    main()
